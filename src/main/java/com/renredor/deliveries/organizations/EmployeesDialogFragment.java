package com.renredor.deliveries.organizations;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.SimpleAdapter;

import com.google.gson.JsonElement;
import dagger.android.support.DaggerAppCompatDialogFragment;
import util.Toasts;

import com.renredor.deliveries.R;
import com.renredor.deliveries.RemoteActionHandler;
import com.renredor.deliveries.data.Organization;
import com.renredor.deliveries.data.OrganizationMember;
import com.renredor.deliveries.data.RemoteAction;
import com.renredor.deliveries.data.contracts.Callback;
import com.renredor.deliveries.data.networking.RestApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Lists the members of the organization passed in the arguments; tapping a member opens that
 * member's actions.
 */
public class EmployeesDialogFragment extends DaggerAppCompatDialogFragment
{
    RestApi api;

    private View loadingView;

    /**
     * The change is posted to the view, so callbacks can call this from any thread. It does
     * nothing before onCreateView has set loadingView.
     */
    private void setLoading(boolean loading)
    {
        if (loadingView != null)
        {
            loadingView.post(() -> setLoadingVisible(loading));
        }
    }

    /**
     * The organization travels in the arguments under "organization"; onCreateView reads the same key.
     */
    static EmployeesDialogFragment newInstance(Organization organization)
    {
        // Create a Bundle object specially for the Fragment.
        final Bundle args = new Bundle();

        // Pass parameters into the Bundle object.
        args.putSerializable("organization", organization);

        final EmployeesDialogFragment fragment = new EmployeesDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void cancel(View v)
    {
        dismiss();
    }

    /**
     * The menu item id is the index into actions, as assigned in showMemberActions.
     */
    private boolean runMemberAction(RemoteActionHandler actionHandler, List actions, List members, int position, SimpleAdapter adapter, MenuItem item)
    {
        setLoading(true);
        actionHandler.execute(
                (RemoteAction) actions.get(item.getItemId()),
                new Callback<JsonElement, String>()
                {
                    @Override
                    public void onFail(String arg)
                    {
                        final Context context = getContext();
                        if (context != null)
                        {
                            Toasts.show(context, arg);
                        }
                        setLoading(false);
                    }

                    @Override
                    public void onSuccess(JsonElement arg)
                    {
                        // "..." is shown when the response has no readable "message".
                        String message = "...";
                        try
                        {
                            message = arg.getAsJsonObject().get("message").getAsJsonPrimitive().getAsString();
                            Toasts.show(requireContext(), message);
                        }
                        catch (Exception ignored)
                        {

                        }
                        // Show the result in the member's second line.
                        ((Map) members.get(position)).put("email", message);
                        adapter.notifyDataSetChanged();
                        setLoading(false);
                    }
                }
        );
        return true;
    }

    private void showMemberActions(Organization organization, RemoteActionHandler actionHandler, List members, SimpleAdapter adapter, AdapterView<?> parent, View view, int position, long id)
    {
        // position indexes organization.members directly. This matches the adapter rows because onCreateView
        // built them in the same order.
        List actions = organization.members.get(position).getActions();
        if (actions == null || actions.isEmpty())
            return;

        final PopupMenu popup = new PopupMenu(requireContext(), view);
        for(int i = 0; i < actions.size(); i++)
        {
            // The item id and order are both set to i, which runMemberAction uses to pick the
            // action.
            popup.getMenu().add(0, i, i, ((Organization.Action) actions.get(i)).getTitle());
        }
        popup.setOnMenuItemClickListener(menuItem -> runMemberAction(actionHandler, actions, members, position, adapter, menuItem));

        popup.show(); //showing popup menu
    }

    private void setLoadingVisible(boolean loading)
    {
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides the loading indicator when the fragment resumes.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        setLoading(false);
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
        View view = inflater.inflate(R.layout.organization_employees_dialog_fragment, container, false);
        loadingView = view.findViewById(R.id.loading);
        setLoading(false);

        view.findViewById(R.id.cancel).setOnClickListener(this::cancel);

        // Locate it from fragment arguments
        Organization organization = (Organization) requireArguments().getSerializable("organization");
        final List<Map<String, String>> members = new ArrayList<>();
        // Throws NullPointerException if the arguments hold no organization.
        for (OrganizationMember member: Objects.requireNonNull(organization).members)
        {
            Map<String, String> item = new HashMap<>();
            item.put("name", member.getName());
            item.put("email", member.getEmail());
            members.add(item);
        }

        final RemoteActionHandler actionHandler = new RemoteActionHandler(requireContext(), api);

        // Populate the employees list.
        final SimpleAdapter adapter = new SimpleAdapter(
                requireContext(),
                members,
                android.R.layout.simple_list_item_2,
                new String[]{"name", "email"},
                new int[]{android.R.id.text1, android.R.id.text2}
        );

        final ListView listView = (ListView) view.findViewById(R.id.list);
        listView.setOnItemClickListener((parent, v, position, id) -> showMemberActions(organization, actionHandler, members, adapter, parent, v, position, id));
        listView.setAdapter(adapter);

        return view;
    }
}
