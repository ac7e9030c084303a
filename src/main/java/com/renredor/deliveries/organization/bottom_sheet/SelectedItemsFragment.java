package com.renredor.deliveries.organization.bottom_sheet;

import base.BaseFragment;
import app.binding.ItemBindingBase;
import app.map.MarkerBackgroundStyler;
import app.organization.OrganizationModel;
import presenters.SelectedItemsPresenter;
import app.pickup.PickupViewModel;
import views.DeliveriesView;
import deliveries.ui.DeliveryNavigator;

import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.renredor.deliveries.R;
import com.renredor.deliveries.data.OrganizationMember;
import com.renredor.deliveries.data.contracts.Delivery;
import com.renredor.deliveries.data.contracts.PickupAndDelivery;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.google.firebase.messaging.RemoteMessage;

/**
 * A simple {@link BaseFragment} subclass.
 */
public class SelectedItemsFragment extends BaseFragment implements DeliveriesView
{
    /**
     * Holds a data-bound list item.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * Kept so onBind can cast it to ItemBindingBase and tint the delivery row's text views.
         */
        final ViewDataBinding binding;

        public ItemViewHolder(ViewDataBinding binding)
        {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bindPickup(PickupAndDelivery pad, OrganizationModel model)
        {
            // A new PickupViewModel is built on every bind, with two fresh empty lists, so no
            // state carries over when a holder is reused. Both bind methods pass 32 as the first
            // argument, so the delivery and driver layouts must stay in step with it.
            this.binding.setVariable(32, new PickupViewModel(pad, model.getMemberLabels(), model.getMemberIds(), model.getOrganizationLabels(), model.getOrganizationCodes(), new ArrayList<>(), new ArrayList<>()));
            this.binding.executePendingBindings();
        }

        public void bindMember(OrganizationMember item)
        {
            this.binding.setVariable(32, item);
            this.binding.executePendingBindings();
        }
    }

    /**
     * Lists the selected members followed by the selected deliveries.
     */
    static class SelectedItemsAdapter extends RecyclerView.Adapter<ItemViewHolder>
    {
        private final OrganizationModel viewModel;
        private final DeliveryNavigator navigator;
        /**
         * Both lists start empty and must never be null, because rebuildItems passes them to
         * addAll, which throws NullPointerException on null.
         */
        private List<? extends OrganizationMember> members = new ArrayList<>();
        private List<? extends PickupAndDelivery> pickups = new ArrayList<>();
        private List<Object> items = new ArrayList<>();

        SelectedItemsAdapter(OrganizationModel viewModel, DeliveryNavigator navigator)
        {
            this.viewModel = viewModel;
            this.navigator = navigator;
            setPickups(new ArrayList<>());
        }

        /**
         * This listener is only attached to delivery rows, so the cast holds as long as i()
         * returns the delivery layout for PickupAndDelivery items only.
         */
        private void onDeliveryClicked(ItemViewHolder h, View e)
        {
            final int pos = h.getAdapterPosition();
            final PickupAndDelivery pickup = (PickupAndDelivery) items.get(pos);
            // pos counts from the top of the combined list, members included, not from the first
            // delivery.
            navigator.openDelivery(pickup.getDropoff(), pos, viewModel);
        }

        /**
         * Members come first, then pickups, so adapter positions follow that order. With 2 members
         * and 3 deliveries, the first delivery is at position 2.
         */
        private void rebuildItems()
        {
            // A new list is built rather than the old one cleared. It copies both sources, so
            // later edits to the caller's lists only show after the next set call.
            items = new ArrayList<>();
            items.addAll(members);
            items.addAll(pickups);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder h, int position)
        {
            final Object item = items.get(position);
            // Items of any other type bind nothing.
            if (item instanceof PickupAndDelivery)
            {
                final ItemBindingBase binding = (ItemBindingBase) h.binding;
                final PickupAndDelivery pad = (PickupAndDelivery) item;
                final Delivery pickup = pad.getPickup();
                // A delivery may have no pickup; then timeText keeps its previous tint, which a
                // recycled holder may still carry.
                if (pickup != null)
                {
                    MarkerBackgroundStyler.tintStrokeAndFill(
                            binding.timeText,
                            viewModel.getStatusIndicatorColor(pickup.getStatus()),
                            viewModel.getStatusButtonColor(pickup.getStatus())
                    );
                }
                // The dropoff is always read here, so getDropoff() must not return null for any
                // listed item.
                MarkerBackgroundStyler.tintStrokeAndFill(
                        binding.dateText,
                        viewModel.getStatusIndicatorColor(pad.getDropoff().getStatus()),
                        viewModel.getStatusButtonColor(pad.getDropoff().getStatus())
                );
                h.bindPickup(pad, viewModel);
            }
            else if (item instanceof OrganizationMember)
            {
                h.bindMember((OrganizationMember) item);
            }
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup p, int vt)
        {
            // vt is the layout id that getItemViewType() returned, and it is passed straight through as the
            // layout to inflate.
            ViewDataBinding view = DataBindingUtil.inflate(
                    LayoutInflater.from(p.getContext()),
                    vt,
                    p,
                    false
            );
            final ItemViewHolder holder = new ItemViewHolder(view);
            // Only delivery rows get a click listener; driver rows are not clickable.
            if (vt == R.layout.organization_selected_delivery)
            {
                ((ItemBindingBase) view).getRoot().setOnClickListener(h -> onDeliveryClicked(holder, h));

            }
            return holder;
        }

        /**
         * Refresh all displayed data.
         *
         * @param pickups A list of deliveries.
         */
        public void setPickups(final List<? extends PickupAndDelivery> pickups)
        {
            // Setting either list rebuilds the whole item list and refreshes every row.
            this.pickups = pickups;
            rebuildItems();
            notifyDataSetChanged();
        }

        public void setMembers(final List<? extends OrganizationMember> members)
        {
            this.members = members;
            rebuildItems();
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount()
        {
            return items.size();
        }

        /**
         * Returns the view type of the item at position for the purposes
         * of view recycling.
         *
         * @param position position to query
         * @return integer value identifying the type of the view needed to represent the item at position.
         * Type codes need not be contiguous.
         */
        @Override
        public int getItemViewType(int position)
        {
            // The layout ids double as view type codes, so onCreateViewHolder can inflate from vt directly.
            final Object item = items.get(position);
            if (item instanceof PickupAndDelivery)
            {
                return R.layout.organization_selected_delivery;
            }
            else if (item instanceof OrganizationMember)
            {
                return R.layout.organization_selected_driver;
            }
            // Unknown item types fall back to the superclass type, and onBindViewHolder binds nothing for them.
            return super.getItemViewType(position);
        }
    }

    /**
     * Both fields are assigned from outside through SelectedItemsFragmentInjector and must be set
     * before onViewCreated runs.
     */
    SelectedItemsPresenter presenter;
    OrganizationModel viewModel;
    private SelectedItemsAdapter adapter;
    private View emptyView;

    /**
     * An observer that shows the empty view
     * when the list has no items.
     */
    private final RecyclerView.AdapterDataObserver adapterObserver = new RecyclerView.AdapterDataObserver()
    {
        @Override
        public void onChanged()
        {
            // The observer can fire while emptyView is still unset, or when the layout has no
            // R.id.empty view.
            if (emptyView != null)
            {
                // The empty view is visible exactly when the count is zero.
                emptyView.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
            }
        }
    };

    /**
     * A raw List is taken so the method reference fits the LiveData observer. The element type is
     * not checked here.
     */
    private void setPickups(final List pickups)
    {
        adapter.setPickups(pickups);
    }

    private void setMembers(final List members)
    {
        adapter.setMembers(members);
    }

    @Override
    public void onStart()
    {
        // This uses the adapter created in onViewCreated, so that must have run first. onStop undoes
        // these steps in reverse order.
        super.onStart();

        // Attach this view to the presenter.
        presenter.attachView(this);

        // Watch the adapter for changes.
        adapter.registerAdapterDataObserver(adapterObserver);

        // Push messages about deliveries reload the sheet.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop()
    {
        super.onStop();

        EventBus.getDefault().unregister(this);

        // Stop watching the adapter.
        adapter.unregisterAdapterDataObserver(adapterObserver);

        // Detach from the presenter.
        presenter.detachView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Shown when the list is empty.
        emptyView = view.findViewById(R.id.empty);

        // Create the adapter first
        adapter = new SelectedItemsAdapter(viewModel, new DeliveryNavigator(requireContext()));

        // Transparent spacer drawable.
        ShapeDrawable space = new ShapeDrawable();
        space.setIntrinsicHeight(
                view.getResources()
                        .getDimensionPixelSize(R.dimen.list_item_padding));
        space.setAlpha(0);

        // Divider between list items.
        DividerItemDecoration decorator = new DividerItemDecoration(view.getContext(), LinearLayoutManager.VERTICAL);
        decorator.setDrawable(view.getResources().getDrawable(R.drawable.admin_deliveries_list_divider));

        // Connect the data adapter to the recycler view.
        RecyclerView recyclerView = view.findViewById(R.id.deliveries_list);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.addItemDecoration(decorator);

        // Observe any data changes from now-on.
        viewModel.getDeliveriesLiveData().observe(getViewLifecycleOwner(), this::setPickups);
        viewModel.getMembersLiveData().observe(getViewLifecycleOwner(), this::setMembers);
    }

    @Override
    public void showPickups(List<PickupAndDelivery> pickups)
    {
        // Shares the pickup list with the LiveData observer; whichever call comes last decides
        // what is shown.
        adapter.setPickups(pickups);
    }

    @Override
    public void showMessage(String response)
    {
    }

    @Override
    public void showLoading(boolean isBusy)
    {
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
        // An existing view is returned as it is instead of inflating a second one.
        View view = getView();
        if (view == null)
        {
            return inflater.inflate(R.layout.deliveries_list, container, false);
        }
        return view;
    }

    /**
     * Creates the fragment.
     *
     * @param savedInstanceState any saved state
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public void onDataRefreshed()
    {
        // Reload the data.
        presenter.reload(false);
    }

    /**
     * @param event A firebase message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReceived(RemoteMessage event)
    {
        // A missing "link" is ignored.
        final String url = event.getData().get("link");
        if (url != null && url.contains("/deliveries"))
        {
            // Reload the data.
            presenter.reload(true);
        }
    }
}
