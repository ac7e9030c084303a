/*
 * Shows a reorderable route list: a fixed head row bound to a RouteViewModel, then one row per
 * delivery. The injected presenter sends deliveries through onDataLoaded into
 * DirectionsAdapter.setItems. Location broadcasts received between onStart and onStop update the
 * route's start point. Long-press dragging, handled by SwipeCallback, swaps deliveries in the
 * adapter's list but never moves or replaces the head row. The fields set by
 * DirectionsFragmentInjector are used from onViewCreated onward without null checks.
 */
package com.renredor.deliveries.directions;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.base.Preconditions;
import com.renredor.deliveries.R;
import com.renredor.deliveries.data.contracts.Delivery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.navigation.RouteViewModel;
import app.organization.OrganizationModel;
import app.schedule.DeliveriesSource;
import app.schedule.DeliveryItem;
import app.settings.AppSettings;
import deliveries.ui.DeliveriesListPresenter;
import deliveries.ui.DeliveriesSourceObserver;
import deliveries.ui.DeliveryActionListener;
import dagger.android.support.DaggerFragment;

public class DirectionsFragment extends DaggerFragment implements DeliveriesSourceObserver {

    private final String TAG = this.getClass().getSimpleName();
    DirectionsAdapter adapter;
    ViewDataBinding binding;
    DeliveriesListPresenter presenter;
    LocalBroadcastManager broadcastManager;
    RouteViewModel locationPresenter;

    /**
     * Reads the Location stored under its class name as the extra key and passes it on unchanged.
     * A broadcast without that extra yields null, which reaches setStartPointFromLocation as is.
     */
    private final BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Location location = intent.getParcelableExtra(Location.class.getName());
            locationPresenter.setStartPointFromLocation(location);
        }
    };

    /**
     * Adapter position 0 is the route head, and position p > 0 shows deliveries[p - 1]. For
     * example, with three deliveries getItemCount returns 4 and position 3 shows index 2. The list
     * given to setItems is kept by reference and reordered in place by moveItem.
     */
    public static class DirectionsAdapter
            extends RecyclerView.Adapter<DirectionsAdapter.DeliveryViewHolder> {

        private final DeliveryActionListener deliveryClickHandler;

        /**
         * Holds the binding of the route head or of a delivery row.
         */
        static class DeliveryViewHolder extends RecyclerView.ViewHolder {
            private final ViewDataBinding binding;
            private final View.OnClickListener itemClickListener;
            private final View.OnClickListener headClickListener;
            private final DeliveriesSource formatter;

            /**
             * The head and item listeners are stored separately because one holder class serves
             * both layouts. bind installs the item listener and bindHead the head listener, both
             * under the same variable id.
             */
            DeliveryViewHolder(ViewDataBinding itemView, DeliveriesSource formatter, View.OnClickListener headClickListener, View.OnClickListener itemClickListener) {
                super(itemView.getRoot());
                binding = itemView;
                this.formatter = formatter;
                this.headClickListener = headClickListener;
                this.itemClickListener = itemClickListener;
            }

            // variable ids come from the generated binding class
            public void bind(Delivery delivery, int index) {
                // When the formatter has no item for the delivery, null is bound instead of
                // item.getIndex(), so the row still binds.
                DeliveryItem item = formatter.getItemFor(delivery);
                binding.setVariable(24, item != null ? String.valueOf(item.getIndex()) : null);
                binding.setVariable(55, delivery.getAddress().getFormattedAddress());
                binding.setVariable(48, delivery.getTimeWindow());
                binding.setVariable(19, true);
                binding.setVariable(29, delivery.getEstimatedTime() != null ?
                       delivery.getEstimatedTime().toString(AppSettings.timeFormat) : null);
                binding.setVariable(49, index);
                binding.setVariable(33, itemClickListener);
                // Applies the bindings now rather than on a later frame, so the recycled view
                // shows this row's values before it is drawn.
                binding.executePendingBindings();
            }

            public void bindHead(RouteViewModel routeViewModel) {
                binding.setVariable(32, routeViewModel);
                binding.setVariable(33, headClickListener);
                binding.executePendingBindings();
            }
        }

        private final RouteViewModel presenter;
        private final DeliveriesSource distanceFormatter;
        private final OrganizationModel source;
        private List<? extends Delivery> deliveries;
        private final View.OnClickListener clickListener;

        DirectionsAdapter(RouteViewModel presenter, OrganizationModel source, View.OnClickListener clickListener, DeliveryActionListener deliveryClickHandler, DeliveriesSource distanceFormatter) {
            this.presenter = presenter;
            this.source = source;
            this.clickListener = clickListener;
            this.deliveryClickHandler = deliveryClickHandler;
            this.distanceFormatter = distanceFormatter;
            // Starts with an empty list so that getItemCount and onBindViewHolder have a non-null
            // list before the first onDataLoaded. This also sets the selected index to 0.
            setItems(new ArrayList<>());
        }

        /**
         * The view's tag must be an Integer holding the delivery index, or the cast throws. It is
         * used both to look up the delivery and as the index passed to openDelivery, together with
         * the organization model.
         */
        private void onItemClick(View view) {
            deliveryClickHandler.openDelivery(
                    deliveries.get((Integer) view.getTag()),
                    (Integer) view.getTag(),
                    source
            );
        }

        // layout ids double as view types
        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return R.layout.directions_head;
            } else {
                return R.layout.directions_list_item;
            }
        }

        @Override
        public int getItemCount() {
            // The extra slot is the head row, so an empty delivery list still yields one row.
            return deliveries.size() + 1;
        }

        void setItems(List<? extends Delivery> deliveries) {
            setDeliveries(deliveries);
            notifyDataSetChanged();
        }

        /**
         * Set the delivery list
         */
        private void setDeliveries(List<? extends Delivery> deliveries) {
            // Null is rejected with a NullPointerException before the field changes, so the
            // adapter never holds a null list. The route model's selected index is then set to the
            // list size, for example 4 for four deliveries.
            this.deliveries = Preconditions.checkNotNull(deliveries);
            presenter.setSelectedIndex(deliveries.size());
        }

        /**
         * Create new views (invoked by the layout manager).
         * Required implementation of the RecyclerView.Adapter::onCreateViewHolder method.
         *
         * @param parent   The parent.
         * @param viewType The view type of the new View.
         * @return the view holder
         */
        @Override
        public DirectionsAdapter.DeliveryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // viewType is a layout resource id from getItemViewType, so it can be inflated
            // directly. attachToParent is false because RecyclerView adds the view itself.
            ViewDataBinding itemView = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), viewType, parent, false);

            // The injected clickListener becomes the holder's head listener and onItemClick
            // becomes its item listener, matching the constructor's (formatter, head, item) order.
            return new DeliveryViewHolder(itemView, distanceFormatter, clickListener, this::onItemClick);
        }

        int positionToIndex(int position) {
            return position - 1;
        }

        /**
         * Required implementation of the RecyclerView.Adapter::onBindViewHolder method to
         * bind data to ViewHolder properly.
         *
         * @param holder   The viewHolder.
         * @param position The adapter position.
         */
        @Override
        public void onBindViewHolder(DirectionsAdapter.DeliveryViewHolder holder, int position) {

            if (position == 0) {
                holder.bindHead(presenter);
            } else {
                int index = positionToIndex(position);

                holder.bind(deliveries.get(index), index);
            }
        }

        public synchronized void moveItem(int fromPosition, int toPosition) {
            // Both positions are shifted by one to list indices before swapping. For example,
            // dragging position 3 onto 2 swaps deliveries[2] and deliveries[1]. The list must be
            // modifiable, or Collections.swap throws UnsupportedOperationException.
            Collections.swap(deliveries, positionToIndex(fromPosition), positionToIndex(toPosition));
            notifyItemMoved(fromPosition, toPosition);
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        Log.d(TAG, "onCreateView");

        setHasOptionsMenu(true);

        binding = DataBindingUtil.inflate(inflater, R.layout.directions_fragment, container, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each time the fragment returns to the foreground, asks the presenter to load active
        // deliveries without the refresh flag. It then rebinds every row from the list already
        // held, before any new data arrives.
        setRefreshing(false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStop undoes both this registration and the subscription. Keep the two methods paired.
        broadcastManager.registerReceiver(locationReceiver, new IntentFilter(AppSettings.locationServiceTag));
        presenter.attach(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.clear();
        broadcastManager.unregisterReceiver(locationReceiver);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Log.d(TAG, "onViewCreated");

        RecyclerView recyclerView = view.findViewById(R.id.deliveries_list);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));

        // Dragging up and down is allowed and left swipes are declared, but SwipeCallback turns
        // swiping off, so only drag reordering happens.
        SwipeCallback swipeCallback = new SwipeCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                ItemTouchHelper.LEFT);

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    protected void setRefreshing(boolean refreshing) {
        presenter.loadActive(refreshing);
    }

    class SwipeCallback extends ItemTouchHelper.SimpleCallback {

        SwipeCallback(int dragDirs, int swipeDirs) {
            super(dragDirs, swipeDirs);
        }


        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        /**
         * The head row at position 0 can't be moved.
         */
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            if (viewHolder.getAdapterPosition() == 0) {
                return 0;
            } else {
                return super.getMovementFlags(recyclerView, viewHolder);
            }
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView,
                              RecyclerView.ViewHolder source,
                              RecyclerView.ViewHolder target) {

            // Refusing target 0 keeps a dragged delivery from taking the head row's place.
            // getMovementFlags already stops the head itself from being dragged.
            if (target.getAdapterPosition() == 0) { //can't append directions to start point
                return false;
            }

            adapter.moveItem(source.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }
    }

    @Override
    public void onError(String error) {
    }

    @Override
    public void setLoading(boolean isLoading) {
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onDataLoaded(List<? extends Delivery> deliveries) {
        // The presenter's list replaces the current one and all rows are rebound. Its size also
        // becomes the route's selected index via setDeliveries.
        adapter.setItems(deliveries);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
    }

    @Override
    public void onDataRefreshed() {
        setRefreshing(false);
    }
}
