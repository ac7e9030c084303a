package com.renredor.deliveries.organizations;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.lifecycle.p_2;
import androidx.lifecycle.q_2;

import h5.l_2;
import base.BaseFragment;
import ui.InvitationMenuListener;
import ui.InviteDialogFragment;
import util.Toasts;

import com.renredor.deliveries.R;
import com.renredor.deliveries.RemoteActionHandler;
import com.renredor.deliveries.UserContext;
import com.renredor.deliveries.data.Organization;
import com.renredor.deliveries.data.contracts.Callback;
import com.renredor.deliveries.data.networking.RestApi;
import com.renredor.deliveries.data.networking.responses.OrganizationsState;
import com.renredor.deliveries.notifications.ActionHandler;
import com.renredor.deliveries.notifications.NotificationHelper.NotificationAction;
import com.renredor.deliveries.notifications.NotificationHelper.NotificationPayload;
import com.renredor.deliveries.organization.OrganizationActivity;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Rebuilds the invitation and organization lists from scratch each time a new OrganizationsState
 * is observed.
 */
public class OrganizationsFragment extends BaseFragment implements q_2<OrganizationsState>
{
    RestApi api;
    OrganizationsService service;
    UserContext viewModel;

    /**
     * loadOrganizations writes each result here, and b0 redraws from it.
     */
    private final p_2<OrganizationsState> state = new p_2<>();
    private LinearLayout organizationsContainer;
    private LinearLayout invitationsContainer;
    private View loadingView;
    private View infoView;

    /**
     * Shows the result of an organization action and reloads the list.
     */
    class ActionCallback implements Callback<l_2, String>
    {
        private final Context context;

        ActionCallback(Context context)
        {
            this.context = context;
        }

        /**
         * An optional error notification.
         *
         * @param error An error message to display.
         */
        @Override
        public void onFail(String error)
        {
            Toasts.show(context, error);
            setLoading(false);
        }

        /**
         * Notify the user about operation result and initiate reload.
         *
         * @param result The server response.
         */
        @Override
        public void onSuccess(l_2 result)
        {
            // The reload starts before the message is read, so a response without a readable
            // "message" still refreshes the list.
            loadOrganizations();
            try
            {
                // Show the server's message.
                Toasts.show(context, result.h().v("message").i().l());
            }
            catch (Exception ignored)
            {
            }
        }
    }

    /**
     * Static entry point to the private acceptInvitation. Always returns true.
     */
    public static boolean handleInvitationAction(OrganizationsFragment fragment, ActionHandler actionHandler, NotificationAction action, NotificationPayload payload, TextView errorView, MenuItem menuItem)
    {
        return fragment.acceptInvitation(actionHandler, action, payload, errorView, menuItem);
    }

    private boolean acceptInvitation(ActionHandler actionHandler, NotificationAction action, NotificationPayload payload, TextView errorView, MenuItem menuItem)
    {
        // The spinner is only shown for actions the handler marks as showing progress.
        if (actionHandler.showsProgress(action))
        {
            setLoading(true);
        }
        actionHandler.handle(
                action,
                payload,
                new Callback<l_2, String>()
                {
                    private void showError(TextView errorView, String error)
                    {
                        setLoading(false);
                        // On failure, the invitation row's second line is replaced by the error
                        // text.
                        errorView.setText(error);
                    }

                    private void reload()
                    {
                        loadOrganizations();
                    }

                    @Override
                    public void onFail(String error)
                    {
                        // We are outside of main thread
                        t2().post(() -> showError(errorView, error));
                    }

                    @Override
                    public void onSuccess(l_2 result)
                    {
                        // We are outside of main thread
                        t2().post(this::reload);
                    }
                });
        // Always true, so the menu click counts as handled whatever the outcome.
        return true;
    }

    private void openOrganization(Organization organization, View view)
    {
        // Open the organization screen.
        N2(
                new OrganizationActivity.OrganizationIntentBuilder(organization)
                        .build(s2())
        );
    }

    private boolean createOrganization(MenuItem menuItem)
    {
        setLoading(true);
        service.createOrganization(new ActionCallback(s2()));
        return true;
    }

    private boolean showInviteDialog(Organization.Action action, Organization organization, MenuItem Item)
    {

        // The action type is both the lookup key and the name the dialog is shown under, so a
        // second dialog for the same type is not shown while the lookup still finds one.
        o0().f0();

        if (o0().j0(action.getType()) == null)
        {
            InviteDialogFragment.newInstance(organization).i3(o0(), action.getType());
        }
        return true;
    }

    private boolean showMembersDialog(Organization.Action action, Organization organization, MenuItem Item)
    {
        o0().f0();
        if (o0().j0(action.getType()) == null)
        {
            EmployeesDialogFragment.newInstance(organization).i3(o0(), action.getType());
        }
        return true;
    }

    private void confirmAction(RemoteActionHandler actionHandler, Organization.Action action, Context context, DialogInterface promptNotification, int which)
    {
        setLoading(true);
        actionHandler.execute(action, new ActionCallback(context));
    }

    private static void cancelDialog(DialogInterface promptNotification, int which)
    {
        promptNotification.cancel();
    }

    private boolean runAction(Organization.Action action, Context context, RemoteActionHandler actionHandler, MenuItem menuItem)
    {
        // Actions with confirm text wait for OK. Cancelling only dismisses the dialog and leaves
        // loading untouched.
        if (action.getConfirm() != null)
        {
            final androidx.appcompat.app.a_2.a_3 builder = new androidx.appcompat.app.a_2.a_3(context);
            builder.s(action.getConfirm());
            builder.n(android.R.string.ok, (promptNotification, which) -> confirmAction(actionHandler, action, context, promptNotification, which));
            builder.j(android.R.string.cancel, OrganizationsFragment::cancelDialog);
            builder.u();
        }
        else
        {
            setLoading(true);
            actionHandler.execute(action, new ActionCallback(context));
        }
        return true;
    }

    private void addOrganization(View v)
    {
        setLoading(true);
        service.createOrganization(new ActionCallback(s2()));
    }

    private void loadOrganizations()
    {
        setLoading(true);
        // The service is reset before every load.
        service.reset();
        service.loadOrganizations(new Callback<OrganizationsState, String>()
        {
            @Override
            public void onFail(String error)
            {
                Toasts.show(p0(), error);
                setLoading(false);
            }

            @Override
            public void onSuccess(OrganizationsState data)
            {
                // Loading is cleared on both the success and the failure path.
                state.o(data);
                setLoading(false);
            }
        });
    }

    @Override
    public void J1()
    {
        super.J1();
        loadOrganizations();
    }

    @Override
    public void L1()
    {
        super.L1();
        q7.c_2.c().o(this);
    }

    @Override
    public void M1()
    {
        super.M1();
        q7.c_2.c().q(this);
    }

    @Override
    public void N1(View view, Bundle savedInstanceState)
    {
        super.N1(view, savedInstanceState);
        loadingView = view.findViewById(R.id.loading);
        invitationsContainer = view.findViewById(R.id.invitations);
        organizationsContainer = view.findViewById(R.id.organizations);
        infoView = view.findViewById(R.id.info);
        // The containers above must be looked up before observing, since b0 fills them.
        state.i(T0(), this);
        View v = view.findViewById(R.id.add);
        if (v != null)
        {
            v.setOnClickListener(this::addOrganization);
        }
    }

    public void setLoading(boolean loading)
    {
        if (loadingView != null)
        {
            loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void b0(OrganizationsState state)
    {
        final Context context = p0();
        // p0() is null when detached; the state is then dropped until the next change.
        if (context == null)
        {
            // Not attached.
            return;
        }
        if (state == null)
        {
            // No data.
            return;
        }
        // Remember for actions.
        List<Organization> myOrganizations = (List) viewModel.getOrganizations().f();

        // Show open invitations in the container
        final ActionHandler actionHandler = new ActionHandler(context, api);

        // Both containers are emptied first, so a repeated state never duplicates rows.
        invitationsContainer.removeAllViews();

        for (Map row : state.getInvites())
        {
            final NotificationPayload payload = NotificationPayload.fromMap(row);
            final View view = y0().inflate(R.layout.organization_invite_list_item, invitationsContainer, false);
            ((TextView) view.findViewById(android.R.id.text1)).setText(payload.getTitle());
            final TextView errorView = (TextView) view.findViewById(android.R.id.text2);
            errorView.setText(payload.getText());

            // Build the "menu"
            final ActionMenuView actionMenuView = (ActionMenuView) view.findViewWithTag("menu");

            for (final NotificationAction action : payload.getActions())
            {
                actionMenuView.getMenu()
                        .add(action.getTitle())
                        .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT)
                        .setOnMenuItemClickListener(
                                new InvitationMenuListener(
                                        this,
                                        actionHandler,
                                        action,
                                        payload,
                                        errorView
                                )
                        )
                ;
            }

            invitationsContainer.addView(view);
        }

        final RemoteActionHandler actionHandler2 = new RemoteActionHandler(context, api);

        organizationsContainer.removeAllViews();

        for (final Organization organization : state.getOrganizations())
        {
            final View view = y0().inflate(R.layout.organization_list_item, organizationsContainer, false);
            ((TextView) view.findViewById(android.R.id.text1)).setText(organization.name);
            ((TextView) view.findViewById(android.R.id.text2)).setText(organization.description);

            // Only organizations also in the user's own list open on tap; contains() depends on
            // Organization.equals.
            if (myOrganizations != null && myOrganizations.contains(organization))
            {
                view.setOnClickListener((View v) -> openOrganization(organization, v));
            }

            if (organization.actions != null)
            {
                // Build the "menu"
                final ActionMenuView actionMenuView = (ActionMenuView) view.findViewWithTag("menu");

                for (Organization.Action action : organization.actions)
                {
                    final MenuItem item;
                    // A null action type throws NullPointerException at this switch.
                    switch (action.getType())
                    {
                        case "invite":
                            item = actionMenuView.getMenu()
                                    .add(action.getTitle())
                                    .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                                    .setIcon(R.drawable.ic_person_add);
                            item.setOnMenuItemClickListener((MenuItem i) -> showInviteDialog(action, organization, i));
                            break;
                        case "list":
                            item = actionMenuView.getMenu()
                                    .add(action.getTitle())
                                    .setIcon(R.drawable.ic_people_alt_two_tone)
                                    .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
                            item.setOnMenuItemClickListener((MenuItem i) -> showMembersDialog(action, organization, i));
                            break;
                        case "add":
                            // Add organization
                            item = actionMenuView.getMenu()
                                    .add(action.getTitle())
                                    .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                            ;
                            item.setOnMenuItemClickListener(this::createOrganization);
                            break;
                        default:
                            item = actionMenuView.getMenu()
                                    .add(action.getTitle());
                            // Any other type goes through runAction, which may ask for
                            // confirmation first.
                            item.setOnMenuItemClickListener((MenuItem i) -> runAction(action, context, actionHandler2, i));
                            break;
                    }
                }
            }
            organizationsContainer.addView(view);
        }

        // A null info list leaves the info view as it was; an empty one hides it.
        if (state.getInfo() != null)
        {
            // getDimension returns fractional pixels, rounded here, e.g. 12.6 becomes 13.
            final int padding = Math.round(
                    context.getResources()
                            .getDimension(R.dimen.list_item_padding));

            infoView.setVisibility(state.getInfo().isEmpty() ? View.GONE : View.VISIBLE);
            final LinearLayout layout = (LinearLayout) infoView.findViewWithTag("content");
            layout.removeAllViews();

            for (String message : state.getInfo())
            {
                final TextView messageView = new TextView(context);
                // The plain float setter takes scaled pixels, so this is 14sp.
                messageView.setTextSize(14);
                messageView.setTextColor(context.getResources().getColor(android.R.color.darker_gray));
                messageView.setText(message);
                messageView.setPadding(0, 0, 0, padding);
                layout.addView(messageView);
            }
        }
    }

    /**
     * @param event A FCM message received.
     */
    @org.greenrobot.eventbus.a_2(threadMode = ThreadMode.MAIN)
    public void onMessageReceived(com.google.firebase.messaging.b_2 event)
    {
        final String url = (String) event.g().get("link");

        // Only links containing "/organizations" trigger a reload.
        if (url != null && url.contains("/organizations"))
        {
            // Reload the data
            loadOrganizations();
        }
    }

    /**
     * Subclasses must override this to inflate their view
     *
     * @param inflater           inflater to use
     * @param container          container to inflate into
     * @param savedInstanceState any saved state
     * @return the inflated view for this fragment
     */
    @Override
    public View s1(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // An existing view is reused instead of being inflated again.
        View view = S0();
        if (view == null)
        {
            view = inflater.inflate(R.layout.organizations_frag, container, false);
        }
        C2(true);
        return view;
    }
}
