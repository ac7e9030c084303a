/*
 * Base list screen that shows deliveries in a RecyclerView fed by a diffing ListAdapter, with
 * optional pull-to-refresh and an optional button that opens the admin deliveries activity.
 * Subclasses decide how to fetch through loadDeliveries, and results come back through the
 * DeliveriesSourceObserver callbacks: setLoading, onDataLoaded, onEmpty, onError and
 * onDataRefreshed. Every list handed to onDataLoaded is shown and also posted on the default
 * EventBus as a DeliveryGroup tagged with the concrete fragment class, which DeliveriesFragment
 * turns into a tab badge. The adapter, empty view and refresh layout are created in onViewCreated,
 * so data callbacks depend on it having run.
 */
package com.renredor.deliveries.deliveries;

import android.content.Intent;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.renredor.deliveries.R;
import com.renredor.deliveries.admin.create.DeliveryViewModel;
import com.renredor.deliveries.admin.show_deliveries.AdminShowDeliveriesActivity;
import com.renredor.deliveries.data.contracts.Delivery;
import com.renredor.deliveries.ui.ScrollChildSwipeRefreshLayout;

import app.binding.DeliveryCreateBaseBinding;

import deliveries.ui.DeliveriesListPresenter;
import deliveries.ui.DeliveriesSourceObserver;
import deliveries.ui.DeliveryActionListener;

import app.schedule.DeliveriesSource;
import app.schedule.DeliveryItem;

import app.organization.OrganizationModel;

import util.Toasts;

import com.google.common.collect.Lists;

import dagger.android.support.DaggerFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Injected fields are package-private so that AbstractDeliveriesListFragmentMembersInjector can
 * assign them directly.
 */
public abstract class AbstractDeliveriesListFragment extends DaggerFragment
    implements DeliveriesSourceObserver, View.OnClickListener {

    /**
     * Uses the runtime subclass name, so each concrete list logs under its own name.
     */
    private final String logTag = getClass().getSimpleName();

    /**
     * Null until onViewCreated. A new, empty adapter is built each time the view is created, so
     * the list stays blank until the next onDataLoaded.
     */
    private DeliveryAdapter adapter;

    /**
     * Receives item clicks together with the clicked position and dataSource.
     */
    DeliveryActionListener navigator;

    DeliveriesListPresenter loaderPresenter;

    /**
     * Maps a delivery to its DeliveryItem, whose index is drawn in the row's marker. A null result
     * hides the marker.
     */
    DeliveriesSource deliveryInfoProvider;

    /**
     * Never read here except to pass it unchanged to navigator.openDelivery.
     */
    OrganizationModel dataSource;

    private View emptyView;

    public AbstractDeliveriesListFragment() {
        Log.d(logTag, "new instance");
    }

    private ScrollChildSwipeRefreshLayout swipeRefreshLayout;

    /**
     * The swipe gesture asks for a forced load (true), whereas onDataRefreshed asks for a
     * non-forced one.
     */
    private void onRefresh() {
        Log.d(logTag, "onRefresh");
        loadDeliveries(true);
    }

    /**
     * Only reachable with a non-null layout: onRefresh is registered only when the layout exists,
     * and setLoading checks before posting.
     */
    private void setRefreshing(final boolean isRefreshing) {
        swipeRefreshLayout.setRefreshing(isRefreshing);
    }

    @Override
    public void onEmpty() {
        showSnackbar(getString(R.string.no_active_deliveries_today));
    }

    @Override
    public void onError(String err) {
        // The err text is dropped, and a fixed message is shown.
        showSnackbar("Deliveries loading error");
    }

    /**
     * Does nothing when the view is gone, for example when a callback arrives after the view was
     * destroyed.
     */
    private void showSnackbar(String msg) {
        Snackbar mSnackbar;
        View view = getView();
        if(view != null) {
            mSnackbar = Snackbar.make(view, msg, 0);
            mSnackbar.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(logTag, "onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        // attach here and clear in onStop must stay paired.
        loaderPresenter.attach(this);
        Log.d(logTag, "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        loaderPresenter.clear();
        Log.d(logTag, "onStop");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // May be null if the layout has no empty view; the adapter checks before toggling it.
        emptyView = view.findViewById(R.id.empty);
        adapter = new DeliveryAdapter(new DeliveryDiffCallback());
        // A fully transparent shape whose height is list_item_padding, so the divider adds that
        // much space between rows without drawing a line.
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setIntrinsicHeight(view.getResources().getDimensionPixelSize(R.dimen.list_item_padding));
        drawable.setAlpha(0);
        // Orientation 1 is DividerItemDecoration.VERTICAL, which puts the spacing between stacked
        // rows.
        final DividerItemDecoration itemDecorator = new DividerItemDecoration(view.getContext(), 1);
        itemDecorator.setDrawable(drawable);
        final RecyclerView recyclerView = view.findViewById(R.id.deliveries_list);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.addItemDecoration(itemDecorator);
        recyclerView.addOnScrollListener(scrollListener);
        // Both the refresh layout and the manage button are optional in the inflated layout.
        // Without them, no refresh gesture or click handler is wired.
        swipeRefreshLayout = view.findViewById(R.id.refresh_layout);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setScrollUpChild(recyclerView);
            swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        }
        Button openManagePanel = view.findViewById(R.id.open_manage_deliveries);
        if(openManagePanel != null) {
            openManagePanel.setOnClickListener(this);
        }
        Log.d(logTag, "onViewCreated");
    };

    /**
     * Built when the fragment is constructed, so one listener instance is reused for every
     * recreated list. RecyclerView also calls onScrolled with dx and dy of 0 after a layout pass,
     * so the keyboard can be hidden without a user scroll.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            Toasts.hideKeyboard(getView());
        }
    };

    /**
     * Called with true from the swipe gesture and with false from onDataRefreshed.
     */
    protected abstract void loadDeliveries(boolean forceUpdates);

    @Override
    public void setLoading(final boolean show) {
        if(swipeRefreshLayout != null) {
            swipeRefreshLayout.post(() -> setRefreshing(show));
        }
    }

    /**
     * Only logs, to trace when retained instances are collected.
     */
    @Override protected void finalize() throws Throwable {
        super.finalize();
        Log.d(logTag, "finalize");
    }


    /**
     * Rows match by id, compared with equals, so getId must not return null. Because
     * areContentsTheSame is always false, every row kept across a submission is reported as
     * changed. For example, resubmitting the same three deliveries rebinds all three rows.
     */
    static class DeliveryDiffCallback extends DiffUtil.ItemCallback<Delivery> {

        @Override public boolean areItemsTheSame(
                Delivery oldItem, Delivery newItem) {
            return oldItem.getId().equals(newItem.getId());
        }

        @Override public boolean areContentsTheSame(
                Delivery oldItem, Delivery newItem) {
            return false;
        }
    }


    /**
     * Inner, non-static class, so it reads the fragment's emptyView, deliveryInfoProvider,
     * navigator and dataSource directly.
     */
    class DeliveryAdapter
            extends ListAdapter<Delivery, DeliveryAdapter.DeliveryViewHolder> {

        protected DeliveryAdapter(DiffUtil.ItemCallback<Delivery> diffCallback) {
            super(diffCallback);
        }

        /**
         * Runs after a submitted list has been diffed and applied. An empty submission, for
         * example, makes getItemCount 0 and shows the empty view.
         */
        @Override
        public void onCurrentListChanged(List<Delivery> previousList, List<Delivery> currentList) {
            super.onCurrentListChanged(previousList, currentList);
            if (emptyView != null) {
                emptyView.setVisibility(getItemCount() > 0 ? View.GONE : View.VISIBLE);
            }
        }

        /**
         * datasetType is the layout resource id returned by getItemViewType, so it can be inflated
         * directly through DataBindingUtil.
         */
        @Override
        public DeliveryViewHolder onCreateViewHolder(ViewGroup parent, int datasetType) {
            DeliveryCreateBaseBinding binding = DataBindingUtil
                    .inflate(LayoutInflater.from(parent.getContext()), datasetType, parent, false);
            DeliveryViewHolder viewHolder = new DeliveryViewHolder(binding);
            // The listener is attached once per holder. The clicked position comes from the view
            // tag written in onBindViewHolder, so clicks follow rebinding.
            binding.getRoot().setOnClickListener(this::onItemClick);
            return viewHolder;
        }

        @Override
        public int getItemViewType(int position) {
            return R.layout.delivery_item;
        }

        @Override
        public void onBindViewHolder(DeliveryViewHolder binding, int position) {
            Delivery delivery = getItem(position);
            DeliveryItem deliveryItem = deliveryInfoProvider.getItemFor(delivery);
            if(deliveryItem!=null) {
                binding.binding.commentInput.markerIcon.setText(String.valueOf(deliveryItem.getIndex()));
                binding.binding.commentInput.getRoot().setVisibility(View.VISIBLE);
            } else {
                binding.binding.commentInput.getRoot().setVisibility(View.GONE);
            }
            // The position stored here is what onItemClick reads back.
            binding.binding.getRoot().setTag(position);
            binding.bind(delivery);
        }

        private void onItemClick(View v) {
            // The cast relies on onBindViewHolder having stored an Integer tag on the row's root.
            int position = (int) v.getTag();
            navigator.openDelivery(getItem(position), position, dataSource);
        }

        void submitDeliveries(List<? extends Delivery> deliveries) {
            publishDeliveries(deliveries);
        }

        @Override
        public long getItemId(int position) {
            // getId is unboxed to long here, so a null id throws.
            return getItem(position).getId();
        }

        /**
         * ListAdapter ignores a submitList whose list is the same instance as the current one, so
         * a fresh ArrayList copy makes every submission be diffed. The event carries the original
         * list and the concrete fragment class. It is posted right after submitList returns,
         * possibly before the diff has been applied.
         */
        private void publishDeliveries(List<? extends Delivery> deliveries) {
            submitList(Lists.newArrayList(deliveries));
            EventBus.getDefault().post(new DeliveryGroup(AbstractDeliveriesListFragment.this.getClass(), deliveries));
        }

        /**
         * Wraps one inflated row binding; bind swaps in a new DeliveryViewModel for each delivery.
         */
        class DeliveryViewHolder
                extends RecyclerView.ViewHolder {
            private final DeliveryCreateBaseBinding binding;
            DeliveryViewHolder(DeliveryCreateBaseBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
            public void bind(Delivery d) {
                // 32 is the generated binding variable id for the item model
                binding.setVariable(32, new DeliveryViewModel(d));
                binding.executePendingBindings();
            }
        }

    }

    /**
     * Retaining the instance keeps injected fields and this object across configuration changes,
     * while views are still destroyed and recreated.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        Log.d(logTag, "onCreate");
    }

    @Override
    public void onDataLoaded(List<? extends Delivery> deliveries) {
        // Requires onViewCreated to have run, because the adapter is created there.
        adapter.submitDeliveries(deliveries);
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.open_manage_deliveries) {
            Intent startIntent = new Intent(getActivity(), AdminShowDeliveriesActivity.class);
            startIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(startIntent);
        }
    }

    @Override
    public void onDataRefreshed() {
        // A non-forced reload, in contrast to the swipe gesture.
        loadDeliveries(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the current view when one still exists and only inflates the swipe-refresh layout
        // otherwise.
        View view = getView() != null ? getView() : inflater.inflate(R.layout.deliveries_list_swipe_refresh, container, false);
        setHasOptionsMenu(true);
        Log.d(logTag, "onCreateView");
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(logTag, "onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(logTag, "onDetach");
    }
}
