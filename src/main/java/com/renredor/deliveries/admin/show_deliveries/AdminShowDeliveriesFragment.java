/*
 * Shows an admin list of pickups and deliveries in a RecyclerView and lets the user select rows to
 * cancel, complete or reschedule them in bulk. The list lives in an activity-scoped
 * AdminDeliveriesViewModel, which also tracks the selection by position. The fragment observes
 * that list and feeds it to a ListAdapter. Between onStart and onStop the fragment is attached as
 * the view of a DataSourceImpl, which loads deliveries and performs the bulk changes, and it is
 * registered on EventBus, where an incoming RemoteMessage can trigger a reload. A contextual
 * ActionMode is kept open while at least one row is selected, and its title shows the count.
 */
package com.renredor.deliveries.admin.show_deliveries;

import app.binding.DeliveryInfoBinding;
import app.binding.ListBindingBase;
import app.deliveries.ui.DatePickerFragment;
import deliveries.ui.DeliveryActionListener;
import deliveries.ui.DeliveryNavigator;
import app.pickup.PickupViewModel;
import app.organization.OrganizationModel;
import toolbar.ToolbarController;
import toolbar.ToolbarHost;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import filter.AdminDeliveriesViewModel;
import filter.DataSourceImpl;
import filter.FilterSource;
import views.DeliveriesView;

import com.google.firebase.messaging.RemoteMessage;
import com.renredor.deliveries.R;
import com.renredor.deliveries.data.contracts.Callback;
import com.renredor.deliveries.data.contracts.Delivery;
import com.renredor.deliveries.data.contracts.PickupAndDelivery;
import com.renredor.deliveries.data.networking.responses.BaseResponse;
import com.renredor.deliveries.UserContext;
import com.renredor.deliveries.ui.ScrollChildSwipeRefreshLayout;

import heatmap.FilterActivityIntent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

import util.Toasts;

import base.BaseFragment;

public class AdminShowDeliveriesFragment extends BaseFragment implements DeliveriesView, ActionMode.Callback {
    private final String logTag = getClass().getSimpleName();
    private DeliveryActionListener deliveryItemListener;
    private ActionMode actionMode;
    private ScrollChildSwipeRefreshLayout refreshLayout;
    private DeliveryAdapter adapter;
    private AdminDeliveriesViewModel viewModel;
    private ListBindingBase binding;
    /**
     * Set after a successful bulk change so that the next push message reloads the list once, and
     * cleared in onStop so that a message arriving after a restart does not reload. compareAndSet
     * lets exactly one message consume the flag.
     */
    private final AtomicBoolean reloadPending = new AtomicBoolean(false);

    /**
     * These fields are package-private so that AdminShowDeliveriesFragmentInjector can assign
     * them. They must be set before onStart, which is the first callback that uses
     * deliveriesManager.
     */
    UserContext preferences;

    DataSourceImpl deliveriesManager;

    OrganizationModel userSession;

    FilterSource filterState;

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.show_deliveries_action_mode_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() == R.id.select_all) {
            selectAll();
        }

        if (item.getItemId() == R.id.set_delivery_date) {
            // The picker allows dates from now up to seven days ahead. The chosen date goes to
            // onDatePicked, which asks for confirmation before rescheduling.
            DatePickerFragment datePicker = new DatePickerFragment();
            datePicker.setOnDateSelectedListener(this::onDatePicked);
            datePicker.setMinDate(DateTime.now().getMillis());

            DateTime maxDate = DateTime.now().plusDays(7);
            datePicker.setMaxDate(maxDate.getMillis());

            datePicker.show(requireActivity().getSupportFragmentManager(), "datePicker");
            return true;
        }

        if (item.getItemId() == R.id.set_canceled) {
            // Cancel and complete both go through a confirmation dialog whose listener acts only
            // on the positive button.
            showConfirmDialog(
                    getString(R.string.change_delivery_status),
                    getString(R.string.canceled),
                    this::onCancelConfirmed
            );

            return true;
        }

        if (item.getItemId() == R.id.set_completed) {
            showConfirmDialog(
                    getString(R.string.change_delivery_status),
                    getString(R.string.delivered),
                    this::onCompleteConfirmed
            );

            return true;
        }

        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // This runs whether the mode is finished from code or dismissed by the user. Clearing the
        // reference first means that updateActionMode, reached through resetSelection, sees no
        // open mode and leaves it alone.
        actionMode = null;
        resetSelection();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu only if it is not there yet
        if (menu.findItem(R.id.optionDate) == null) {
            inflater.inflate(R.menu.admin_show_deliveries_menu, menu);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the filter screen with the current filter date, user id and organization code. The
        // chosen date comes back through onActivityResult with request code 0.
        if (item.getItemId() == R.id.optionDate) {
            Intent intent = new FilterActivityIntent.FilterActivityIntentBuilder()
                    .setDate(filterState.getSelectedDate())
                    .setUserId(preferences.getUserId())
                    .setOrganizationCode(userSession.getOrganization().code)
                    .build(requireContext());
            startActivityForResult(intent, 0);

            return true;
        }

        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(logTag, "onCreateView");
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked for
        // this fragment.
        setHasOptionsMenu(true);

        binding = DataBindingUtil.inflate(inflater, R.layout.admin_delivery_list, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(this);

        // Restores the action mode when a selection survived in the activity-scoped view model.
        // For example, if two rows are still selected, the mode reopens with the title "2".
        updateActionMode();
        // false marks an automatic load; swipe refresh and push-triggered reloads pass true.
        fetchDeliveries(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Hands this fragment to the data source until dropView in onStop, so that load results
        // and messages only reach a started fragment.
        deliveriesManager.takeView(this);
        // Paired with unregister in onStop, so onMessageReceived only fires while the fragment is
        // started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        deliveriesManager.dropView();
        reloadPending.set(false);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(logTag, "onViewCreated");

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(view.getContext(), DividerItemDecoration.VERTICAL);
        Drawable dividerDrawable = getResources().getDrawable(R.drawable.admin_deliveries_list_divider);
        dividerItemDecoration.setDrawable(dividerDrawable);

        // Rows are matched across list updates by dropoff id.
        adapter = new DeliveryAdapter(new PickupAndDeliveryDiffCallback());

        RecyclerView recyclerView = view.findViewById(R.id.deliveries_list);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.addItemDecoration(dividerItemDecoration);

        // Observed with the view lifecycle owner, so the observer is removed when the view is
        // destroyed even if the fragment lives on.
        viewModel.getDeliveries().observe(getViewLifecycleOwner(), this::showDeliveries);

        refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshLayout.setScrollUpChild(recyclerView);
        refreshLayout.setOnRefreshListener(this::onRefreshRequested);

        // Created together with the view; item taps are routed through it so that they toggle
        // selection while a selection is active.
        deliveryItemListener = new SelectionAwareDeliveryHandler(requireContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so the deliveries and the selection are shared with other
        // fragments of that activity and survive the recreation of this fragment.
        viewModel = new ViewModelProvider(requireActivity()).get(AdminDeliveriesViewModel.class);
        Log.d(logTag, "onCreate");
    }

    @Override
    public void onDataRefreshed() {
        fetchDeliveries(false);
    }

    @Override
    public void showPickups(List<PickupAndDelivery> deliveries) {
        // The list is only replaced while nothing is selected
        if (viewModel.getSelectedCount() == 0) {
            // Selection is kept by position, so replacing the list under an active selection would
            // shift which deliveries those positions refer to. Incoming data is discarded in that
            // case, not queued.
            viewModel.setDeliveries(deliveries);
        }
    }

    @Override
    public void showMessage(String message) {
        Toasts.show(requireContext(), message);
    }

    @Override
    public void showLoading(boolean isLoading) {
        // post queues the change on the UI thread, so the data source may call this from any
        // thread.
        refreshLayout.post(() -> setRefreshing(isLoading));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result that carries data is applied; backing out of the filter screen
        // leaves the filter unchanged.
        if (data != null && resultCode == android.app.Activity.RESULT_OK) {
            LocalDate deliveryDate = (LocalDate) data.getSerializableExtra("date");
            if (deliveryDate != null) {
                deliveriesManager.setFilters(null, deliveryDate);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Delivered on the main thread, so the handler can touch the view model and the adapter
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(logTag, "onMessageReceived");
        // The flag is consumed even when the reload is then skipped for an active selection, so
        // one bulk change yields at most one reload attempt.
        if (reloadPending.compareAndSet(true, false)) {
            if (viewModel.getSelectedCount() > 0) {
                // No reload while a selection is active
                return;
            }

            Log.d(logTag, "loadDeliveries");
            fetchDeliveries(true);
        }
    }

    private void updateActionMode() {
        // With a count of 0 and an open mode, the mode is finished. With a count of 3 and no mode,
        // a mode is started and titled "3".
        if (viewModel.getSelectedCount() == 0) {
            if (actionMode != null) {
                // Finishing leads to onDestroyActionMode, which clears the selection again.
                // Because the count is already zero, that nested pass changes nothing.
                actionMode.finish();
                actionMode = null;
            }
        } else {
            if (actionMode == null) {
                // Passing this as the callback makes onCreateActionMode inflate the bulk-action
                // menu.
                actionMode = requireActivity().startActionMode(this);
            }

            actionMode.setTitle(String.valueOf(viewModel.getSelectedCount()));
        }
    }

    private void resetSelection() {
        viewModel.clearSelection();
        // Rebinds every row so that each one drops its activated state.
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        updateActionMode();
    }

    private void onDateChangeConfirmed(LocalDate date, DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // Passes the selected deliveries, the date of the current filter and the picked date.
            deliveriesManager.rescheduleDeliveries(viewModel.getSelectedDeliveries(), filterState.getSelectedDate(), date, new BulkChangeCallback());
        }
    }

    private void onDatePicked(DatePicker datePicker, LocalDate date) {
        // Picking the date the filter already shows returns without opening a dialog.
        if (filterState.getSelectedDate().equals(date)) {
            return;
        }

        showConfirmDialog(
                getString(R.string.schedule),
                date.toString(DateTimeFormat.mediumDate()),
                (dialog, which) -> onDateChangeConfirmed(date, dialog, which)
        );
    }

    private void onCancelConfirmed(DialogInterface dialog, int which) {
        // Both dialog buttons share this listener, so the button index decides. Pressing cancel or
        // dismissing the dialog does nothing.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            deliveriesManager.updateStatus(viewModel.getSelectedDeliveries(), Delivery.Status.Canceled, new BulkChangeCallback());
        }
    }

    private void onCompleteConfirmed(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            deliveriesManager.updateStatus(viewModel.getSelectedDeliveries(), Delivery.Status.Completed, new BulkChangeCallback());
        }
    }

    private void showDeliveries(List<PickupAndDelivery> deliveries) {
        // ListAdapter diffs the new list against the current one before updating rows.
        adapter.submitList(deliveries);

        // The subtitle is only set when the hosting activity is a ToolbarHost that returns a
        // controller; the list itself updates either way.
        if (getActivity() instanceof ToolbarHost) {
            ToolbarController toolbarController = ((ToolbarHost) getActivity()).getToolbarController();
            if (toolbarController != null) {
                toolbarController.setSubtitle(filterState.getSummary(requireContext()));
            }
        }
    }

    private void onRefreshRequested() {
        // A swipe gesture counts as a user-requested load.
        fetchDeliveries(true);
    }

    private void setRefreshing(boolean isRefreshing) {
        refreshLayout.setRefreshing(isRefreshing);
    }

    private void selectAll() {
        viewModel.selectAll();
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        updateActionMode();
    }

    private void showConfirmDialog(String title, String message, DialogInterface.OnClickListener listener) {
        // Both buttons get the same listener; every caller tests for BUTTON_POSITIVE, which turns
        // the negative button into a no-op.
        new AlertDialog
                .Builder(requireContext())
                .setTitle(title)
                .setMessage(message)
                .setCancelable(true)
                .setNegativeButton("CANCEL", listener)
                .setPositiveButton("Ok", listener)
                .show();
    }

    private void toggleSelection(int position) {
        viewModel.toggleSelection(position);
        // Only the toggled row is rebound.
        adapter.notifyItemChanged(position);
        updateActionMode();
    }

    protected void fetchDeliveries(boolean byUser) {
        deliveriesManager.loadDeliveries(byUser);
    }

    /**
     * Shared by all three bulk actions: cancel, complete and reschedule.
     */
    class BulkChangeCallback implements Callback<BaseResponse, String> {
        @Override
        public void onSuccess(BaseResponse result) {
            // The response can arrive after the fragment has detached. Without a context the toast
            // is skipped, but the selection is still reset.
            if (getContext() != null) {
                Toast.makeText(getContext(), result.getMessage(), Toast.LENGTH_LONG).show();
            }
            resetSelection();
            // The list is not fetched immediately; the reload waits for the next push message (see
            // onMessageReceived).
            reloadPending.set(true);
        }

        @Override
        public void onFail(String errorMessage) {
            // On failure the selection and the action mode stay in place, so the same rows can be
            // retried.
            if (getContext() != null) {
                Toast.makeText(getContext(), errorMessage, Toast.LENGTH_LONG).show();
            }
        }
    }

    static class PickupAndDeliveryDiffCallback extends DiffUtil.ItemCallback<PickupAndDelivery> {
        @Override
        public boolean areContentsTheSame(PickupAndDelivery p1, PickupAndDelivery p2) {
            return false;
        }

        @Override
        public boolean areItemsTheSame(PickupAndDelivery p1, PickupAndDelivery p2) {
            return p1.getDropoff().getId().equals(p2.getDropoff().getId());
        }
    }

    static class DeliveryViewHolder extends RecyclerView.ViewHolder {
        private final ViewDataBinding binding;

        public DeliveryViewHolder(ViewDataBinding b) {
            super(b.getRoot());
            this.binding = b;
        }

        public void bind(PickupAndDelivery delivery, OrganizationModel organizationModel) {
            // Builds a new PickupViewModel on every bind from the delivery and the organization's
            // member and organization labels and ids, with two empty lists for the remaining
            // arguments.
            binding.setVariable(32, new PickupViewModel(delivery, organizationModel.getMemberLabels(), organizationModel.getMemberIds(), organizationModel.getOrganizationLabels(), organizationModel.getOrganizationCodes(), new ArrayList<>(), new ArrayList<>()));
            // Applies the binding immediately instead of on the next frame, so the row shows the
            // new data before RecyclerView lays it out.
            binding.executePendingBindings();
        }
    }

    class DeliveryAdapter extends ListAdapter<PickupAndDelivery, DeliveryViewHolder> {

        protected DeliveryAdapter(DiffUtil.ItemCallback<PickupAndDelivery> diffCallback) {
            super(diffCallback);
        }

        @Override
        public DeliveryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is the layout id returned by getItemViewType, so it can be passed straight
            // to inflate. The cast requires that layout to produce a DeliveryInfoBinding.
            ViewDataBinding b = (DeliveryInfoBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), viewType, parent, false);
            DeliveryViewHolder holder = new DeliveryViewHolder(b);

            // Listeners are attached once per holder; each one reads the row position from the
            // view tag set in onBindViewHolder.
            b.getRoot().setOnClickListener(this::onItemClicked);
            b.getRoot().setOnLongClickListener(this::onItemLongClicked);

            return holder;
        }

        @Override
        public void onBindViewHolder(DeliveryViewHolder holder, int position) {
            // The activated state shows whether the row is selected, and the tag stores the
            // position for the click handlers.
            holder.binding.getRoot().setActivated(viewModel.isSelected(position));
            holder.binding.getRoot().setTag(position);

            PickupAndDelivery delivery = getItem(position);
            holder.bind(delivery, userSession);
        }

        @Override
        public int getItemViewType(int position) {
            // There is only one row type; returning its layout id lets onCreateViewHolder inflate
            // it directly.
            return R.layout.admin_delivery_list_item;
        }

        @Override
        public long getItemId(int position) {
            return getItem(position).getDropoff().getId().intValue();
        }

        private void onItemClicked(View v) {
            int position = (int) v.getTag();
            // Goes through SelectionAwareDeliveryHandler, which toggles the row instead of opening
            // it while rows are selected.
            deliveryItemListener.openDelivery(getItem(position).getDropoff(), position, userSession);
        }

        private boolean onItemLongClicked(View v) {
            int position = (int) v.getTag();
            toggleSelection(position);

            // Returning true consumes the long press, so the click listener does not also fire.
            return true;
        }
    }

    public class SelectionAwareDeliveryHandler extends DeliveryNavigator {
        public SelectionAwareDeliveryHandler(Context context) {
            super(context);
        }

        @Override
        public void openDelivery(Delivery delivery, int position, OrganizationModel organizationModel) {
            // For example, with two rows selected, a tap on a third row selects it (count 3)
            // instead of opening it.
            if (viewModel.getSelectedCount() > 0) {
                toggleSelection(position);
            } else {
                super.openDelivery(delivery, position, organizationModel);
            }
        }
    }
}
