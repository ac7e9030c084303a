/*
 * Shows the user's organizations, open invitations and info messages, and reloads them on resume,
 * after each successful action, and when a push message whose "link" contains "/organizations"
 * arrives. loadOrganizations asks the service for a fresh state and stores it in a
 * MutableLiveData. onChanged, observed from onViewCreated, then rebuilds every row from that
 * state. Each row carries an ActionMenuView whose items open a child dialog, create an
 * organization, or run a remote action, sometimes behind a confirmation dialog. A single loading
 * indicator is shown when a request starts and hidden when it fails or when the new state arrives.
 * The api, service and viewModel fields are read but never assigned here, so they must be set
 * before onResume and onChanged use them.
 */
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
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.google.gson.JsonElement;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.google.firebase.messaging.RemoteMessage;

public class OrganizationsFragment extends BaseFragment implements Observer<OrganizationsState>
{
    /**
     * Passed to the ActionHandler and RemoteActionHandler that onChanged creates on every rebuild.
     */
    RestApi api;
    /**
     * Does the network work here: markSynced, fetchOrganizations and addOrganization.
     */
    OrganizationsService service;
    /**
     * Its organizations list decides which rows can be tapped to open the organization screen.
     */
    UserContext viewModel;

    /**
     * loadOrganizations writes each result here, and onChanged redraws from it.
     */
    private final MutableLiveData<OrganizationsState> state = new MutableLiveData<>();
    /**
     * Both containers are emptied and refilled on every onChanged, so they hold only the latest
     * state.
     */
    private LinearLayout organizationsContainer;
    private LinearLayout invitationsContainer;
    /**
     * Null until onViewCreated; setLoading ignores calls made before then.
     */
    private View loadingView;
    private View infoView;

    /**
     * Shows the result of an organization action and reloads the list.
     */
    class ActionCallback implements Callback<JsonElement, String>
    {
        private final Context context;

        /**
         * Takes the context once, at creation, instead of calling getContext() when the result
         * arrives.
         */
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
            // Loading is hidden here because a failure starts no reload.
            Toasts.show(context, error);
            setLoading(false);
        }

        /**
         * Notify the user about operation result and initiate reload.
         *
         * @param result The server response.
         */
        @Override
        public void onSuccess(JsonElement result)
        {
            // The reload starts before the toast, so a response without a string "message" only
            // skips the toast. The reload shows the indicator again and hides it once the new
            // state is delivered.
            loadOrganizations();
            try
            {
                // Show the server's message.
                Toasts.show(context, result.getAsJsonObject().get("message").getAsJsonPrimitive().getAsString());
            }
            catch (Exception ignored)
            {
            }
        }
    }

    /**
     * Lets code outside this class run the private acceptInvitation for a given fragment; the
     * result is always true.
     */
    public static boolean handleInvitationAction(OrganizationsFragment fragment, ActionHandler actionHandler, NotificationAction action, NotificationPayload payload, TextView errorView, MenuItem menuItem)
    {
        return fragment.acceptInvitation(actionHandler, action, payload, errorView, menuItem);
    }

    private boolean acceptInvitation(ActionHandler actionHandler, NotificationAction action, NotificationPayload payload, TextView errorView, MenuItem menuItem)
    {
        // The indicator is shown only for supported actions, but performNotificationAction is
        // called either way.
        if (actionHandler.isSupported(action))
        {
            setLoading(true);
        }
        actionHandler.performNotificationAction(
                action,
                payload,
                new Callback<JsonElement, String>()
                {
                    // Hides loading and writes the error into the invitation row's second line,
                    // replacing the invitation body shown there.
                    private void showError(TextView errorView, String error)
                    {
                        setLoading(false);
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
                        final View view = getView();
                        // A null view means the fragment's view is gone, so the result is dropped.
                        if (view != null)
                        {
                            view.post(() -> showError(errorView, error));
                        }
                    }

                    @Override
                    public void onSuccess(JsonElement result)
                    {
                        // We are outside of main thread
                        final View view = getView();
                        if (view != null)
                        {
                            // Posting to the view runs loadOrganizations on the main thread, where
                            // it changes views and where LiveData.setValue must be called.
                            view.post(this::reload);
                        }
                    }
                });
        // Returning true marks the menu click as handled.
        return true;
    }

    /**
     * Used only for rows whose organization is also in the view model's list; the clicked view is
     * not used.
     */
    private void openOrganization(Organization organization, View view)
    {
        // Open the organization screen.
        startActivity(
                new OrganizationActivity.OrganizationIntentBuilder(organization)
                        .createIntent(requireContext())
        );
    }

    /**
     * Menu-item form of addOrganization; it returns true so the click counts as handled.
     */
    private boolean createOrganization(MenuItem menuItem)
    {
        setLoading(true);
        service.addOrganization(new ActionCallback(requireContext()));
        return true;
    }

    private boolean showInviteDialog(Organization.Action action, Organization organization, MenuItem Item)
    {

        // Committing pending transactions first lets a dialog from an earlier tap be found by its
        // tag. This way two quick taps show only one dialog.
        getChildFragmentManager().executePendingTransactions();

        // The tag is the action type, for example "invite", so each dialog kind has at most one
        // visible copy.
        if (getChildFragmentManager().findFragmentByTag(action.getType()) == null)
        {
            InviteDialogFragment.newInstance(organization).show(getChildFragmentManager(), action.getType());
        }
        return true;
    }

    /**
     * Same guard as showInviteDialog, tagged with the "list" type.
     */
    private boolean showMembersDialog(Organization.Action action, Organization organization, MenuItem Item)
    {
        getChildFragmentManager().executePendingTransactions();
        if (getChildFragmentManager().findFragmentByTag(action.getType()) == null)
        {
            EmployeesDialogFragment.newInstance(organization).show(getChildFragmentManager(), action.getType());
        }
        return true;
    }

    /**
     * Positive button of the confirmation dialog; the request starts only here, after the user
     * agrees.
     */
    private void confirmAction(RemoteActionHandler actionHandler, Organization.Action action, Context context, DialogInterface promptNotification, int which)
    {
        setLoading(true);
        actionHandler.execute(action, new ActionCallback(context));
    }

    /**
     * Negative button: closes the dialog and starts no request.
     */
    private static void cancelDialog(DialogInterface promptNotification, int which)
    {
        promptNotification.cancel();
    }

    private boolean runAction(Organization.Action action, Context context, RemoteActionHandler actionHandler, MenuItem menuItem)
    {
        // A confirm text becomes the dialog title and delays the action until OK is pressed.
        // Without it the action runs at once.
        if (action.getConfirm() != null)
        {
            final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
            builder.setTitle(action.getConfirm());
            builder.setPositiveButton(android.R.string.ok, (promptNotification, which) -> confirmAction(actionHandler, action, context, promptNotification, which));
            builder.setNegativeButton(android.R.string.cancel, OrganizationsFragment::cancelDialog);
            builder.show();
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
        service.addOrganization(new ActionCallback(requireContext()));
    }

    /**
     * Each load shows the indicator. The new state then reaches onChanged through the LiveData.
     */
    private void loadOrganizations()
    {
        setLoading(true);
        // The sync time is stamped before every load, so each load asks with a new "r".
        service.markSynced();
        service.fetchOrganizations(new Callback<OrganizationsState, String>()
        {
            @Override
            public void onFail(String error)
            {
                // The fragment may be detached when the callback runs, so the toast needs a null
                // check.
                final Context context = getContext();
                if (context != null)
                {
                    Toasts.show(context, error);
                }
                setLoading(false);
            }

            @Override
            public void onSuccess(OrganizationsState data)
            {
                // setValue calls onChanged at once while the view's lifecycle is active; otherwise
                // the value is kept and delivered when it becomes active.
                state.setValue(data);
                setLoading(false);
            }
        });
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Reloads on every resume, for example when returning from the organization screen.
        loadOrganizations();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Registered only between onStart and onStop, so push messages reload the list only while
        // the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        loadingView = view.findViewById(R.id.loading);
        invitationsContainer = view.findViewById(R.id.invitations);
        organizationsContainer = view.findViewById(R.id.organizations);
        infoView = view.findViewById(R.id.info);
        // The containers above must be looked up before observing, since onChanged fills them.
        state.observe(getViewLifecycleOwner(), this);
        // The add button may be missing from the layout, so it is wired only when found.
        View v = view.findViewById(R.id.add);
        if (v != null)
        {
            v.setOnClickListener(this::addOrganization);
        }
    }

    /**
     * Called from callbacks and listeners; it is a no-op until onViewCreated has found the view.
     */
    public void setLoading(boolean loading)
    {
        if (loadingView != null)
        {
            loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onChanged(OrganizationsState state)
    {
        final Context context = getContext();
        // getContext() is null when detached; the state is then dropped until the next change.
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
        List<Organization> myOrganizations = (List) viewModel.getOrganizations().getValue();

        // Show open invitations in the container
        final ActionHandler actionHandler = new ActionHandler(context, api);

        // Clearing first keeps rows from piling up; without it each reload would append a second
        // copy of every invitation.
        invitationsContainer.removeAllViews();

        for (Map row : state.getInvites())
        {
            // Each invite row is parsed into a payload that supplies the title, body and actions
            // of one list item.
            final NotificationPayload payload = NotificationPayload.parse(row);
            final View view = getLayoutInflater().inflate(R.layout.organization_invite_list_item, invitationsContainer, false);
            ((TextView) view.findViewById(android.R.id.text1)).setText(payload.getTitle());
            // The body line doubles as the error line that a failed invitation action overwrites.
            final TextView errorView = (TextView) view.findViewById(android.R.id.text2);
            errorView.setText(payload.getBody());

            // Build the "menu"
            final ActionMenuView actionMenuView = (ActionMenuView) view.findViewWithTag("menu");

            // One menu item per invitation action, shown in the bar with its text when there is
            // room.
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

        // Shared by every default-type action item created in this rebuild.
        final RemoteActionHandler remoteActionHandler = new RemoteActionHandler(context, api);

        organizationsContainer.removeAllViews();

        for (final Organization organization : state.getOrganizations())
        {
            final View view = getLayoutInflater().inflate(R.layout.organization_list_item, organizationsContainer, false);
            ((TextView) view.findViewById(android.R.id.text1)).setText(organization.name);
            ((TextView) view.findViewById(android.R.id.text2)).setText(organization.description);

            // Rows are tappable only when contains() finds the organization in the view model's
            // list; other rows only display.
            if (myOrganizations != null && myOrganizations.contains(organization))
            {
                view.setOnClickListener((View v) -> openOrganization(organization, v));
            }

            // Organizations whose actions list is null get no menu items.
            if (organization.actions != null)
            {
                // Build the "menu"
                final ActionMenuView actionMenuView = (ActionMenuView) view.findViewWithTag("menu");

                for (Organization.Action action : organization.actions)
                {
                    final MenuItem item;
                    // "invite" and "list" open child dialogs, "add" creates an organization, and
                    // any other type goes through runAction with its optional confirmation.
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
                            // The "add" item uses the action only for its title; the request is
                            // the same one the add button sends.
                            item.setOnMenuItemClickListener(this::createOrganization);
                            break;
                        default:
                            item = actionMenuView.getMenu()
                                    .add(action.getTitle());
                            item.setOnMenuItemClickListener((MenuItem i) -> runAction(action, context, remoteActionHandler, i));
                            break;
                    }
                }
            }
            organizationsContainer.addView(view);
        }

        // A null info list leaves infoView as it was, with earlier messages still shown. An empty
        // list hides it.
        if (state.getInfo() != null)
        {
            // The dimension is rounded to whole pixels; for example 12.5 becomes 13.
            final int padding = Math.round(
                    context.getResources()
                            .getDimension(R.dimen.list_item_padding));

            infoView.setVisibility(state.getInfo().isEmpty() ? View.GONE : View.VISIBLE);
            final LinearLayout layout = (LinearLayout) infoView.findViewWithTag("content");
            // Old messages are removed so only the current info list is shown.
            layout.removeAllViews();

            for (String message : state.getInfo())
            {
                final TextView messageView = new TextView(context);
                // The size is in scaled pixels, the default unit of setTextSize(float).
                messageView.setTextSize(14);
                messageView.setTextColor(context.getResources().getColor(android.R.color.darker_gray));
                messageView.setText(message);
                // Only bottom padding, which spaces the messages apart.
                messageView.setPadding(0, 0, 0, padding);
                layout.addView(messageView);
            }
        }
    }

    /**
     * @param event A FCM message received.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReceived(RemoteMessage event)
    {
        final String url = event.getData().get("link");

        // A missing link, or one without "/organizations", leaves the list unchanged.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // An existing view is returned as it is, and inflation happens only when there is none.
        // setHasOptionsMenu still runs on every call.
        View view = getView();
        if (view == null)
        {
            view = inflater.inflate(R.layout.organizations_frag, container, false);
        }
        setHasOptionsMenu(true);
        return view;
    }
}
