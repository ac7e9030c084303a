/*
 * Bottom sheet that lets the user pick yesterday or today as the selected delivery date. On resume
 * it lists both dates and counts each date's active deliveries on the disk executor. A shared
 * counter is fed by those two lookups and a two-second timeout; each posted value redraws the
 * list. At zero the loading view hides and an empty first row is dropped. Tapping a row stores its
 * date, starts DeliveriesSyncService change work and dismisses the sheet. Dependencies arrive
 * through DeliveryDateDialogInjector during onAttach.
 */
package deliveries.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.renredor.deliveries.DeliveriesSyncService;
import com.renredor.deliveries.R;
import com.renredor.deliveries.UserContext;
import com.renredor.deliveries.data.contracts.Callback;
import com.renredor.deliveries.data.contracts.Delivery;
import com.renredor.deliveries.data.source.DeliveriesDataRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.badge.BadgeUtils;
import app.binding.IconTitleBinding;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;
import dagger.android.support.AndroidSupportInjection;
import executors.AppExecutors;

public class DeliveryDateDialogFragment extends BottomSheetDialogFragment implements HasAndroidInjector {

    public static final String TAG = DeliveryDateDialogFragment.class.getSimpleName();

    AppExecutors executors;

    DeliveriesDataRepository repository;

    UserContext sessionManager;

    /**
     * Returned by androidInjector, which makes this fragment the injector source for its child
     * fragments.
     */
    DispatchingAndroidInjector<Object> presenter;

    @Override
    public AndroidInjector<Object> androidInjector() {
        return presenter;
    }

    @Override
    public void onAttach(Context context) {
        // Injection comes before super.onAttach so the injected fields are set before any later
        // lifecycle step reads them.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view from getView() is used instead of inflating the layout.
        final View root = getView();
        if (root != null) {
            return root;
        }
        return inflater.inflate(R.layout.delivery_date_dialog_fragment, container, false);
    }

    /**
     * One list row. count starts at 0 and is written later by the callback in loadCountFor.
     */
    static class DateItem {
        public LocalDate date;
        public int count;
    }

    static class DeliveryDateDiffCallback extends DiffUtil.ItemCallback<DateItem> {

        /**
         * Contents are never reported equal, so any row matched by date is rebound whenever a diff
         * runs.
         */
        @Override
        public boolean areContentsTheSame(DateItem oldItem, DateItem newItem) {
            return false;
        }

        @Override
        public boolean areItemsTheSame(DateItem oldItem, DateItem newItem) {
            return oldItem.date.equals(newItem.date);
        }

    }
 
    static class DateViewHolder extends RecyclerView.ViewHolder {
         
        private BadgeDrawable cachedHelper;
         
        private final IconTitleBinding binding;

        public DateViewHolder(IconTitleBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
 
        private BadgeDrawable getHelper() {
            if (cachedHelper == null) {
                cachedHelper = BadgeDrawable.create(binding.icon.getContext());
            }
            return cachedHelper;
        }

        @SuppressLint("UnsafeOptInUsageError")
        public void bind(DateItem delivery) {
            // onDateClicked reads this tag back to learn which date was tapped.
            binding.getRoot().setTag(delivery.date);
            binding.title.setText(delivery.date.toString(DateTimeFormat.mediumDate()));
            // Badge errors are printed and swallowed, so the title set above still shows and the
            // binding still executes.
            try {
                BadgeDrawable helper = getHelper();
                helper.setBackgroundColor(binding.getRoot().getResources().getColor(R.color.colorPrimary));
                // The row root is cast to FrameLayout; any other root type throws into the catch,
                // and the row shows no badge.
                BadgeUtils.attachBadgeDrawable(helper, binding.icon, (FrameLayout) binding.getRoot());
                helper.setBadgeGravity(android.view.Gravity.BOTTOM | android.view.Gravity.END);
                helper.setNumber(delivery.count);
            } catch (Throwable t) {
                t.printStackTrace();
            }
            binding.executePendingBindings();
        }
    }

    static class DateAdapter extends ListAdapter<DateItem, DateViewHolder> {
         
        private final View.OnClickListener itemClickListener;

        public DateAdapter(DiffUtil.ItemCallback<DateItem> diffCallback, View.OnClickListener itemClickListener) {
            super(diffCallback);
            this.itemClickListener = itemClickListener;
        }

        @Override
        public DateViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            // The int parameter carries the view type, which getItemViewType sets to the item
            // layout id, so that layout is inflated here.
            IconTitleBinding binding =
                    DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), position, parent, false);
            // All rows share one listener; the clicked row is told apart by its date tag.
            binding.getRoot().setOnClickListener(itemClickListener);
            return new DateViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(DateViewHolder holder, int position) {
            holder.bind(getItem(position));
        }

        @Override
        public int getItemViewType(int position) {
            return R.layout.delivery_date_dialog_fragment_item;
        }
    }

    /**
     * Takes one finished task off the remaining count and posts the result. postValue allows calls
     * from background threads and from the delayed view task.
     */
    private static void tickCounter(MutableLiveData<Integer> count, AtomicInteger remaining) {
        int num = remaining.decrementAndGet();
        count.postValue(num);
    }

    /**
     * The tag is the LocalDate set in DateViewHolder.bind. The chosen date is stored before change
     * work starts and the sheet closes.
     */
    private void onDateClicked(View view) {
        LocalDate date = (LocalDate) view.getTag();
        sessionManager.getApi().setSelectedDate(date);
        DeliveriesSyncService.startChangesWork(requireContext());
        dismiss();
    }

    /**
     * Queries the local source for active-status deliveries on that day, keyed as yyyy-MM-dd.
     * Success stores the list size in the row. Both outcomes tick the counter, so a failed lookup
     * still counts as done and leaves the row at 0.
     */
    private void loadCountFor(DateItem dateItem, MutableLiveData<Integer> count, AtomicInteger remaining) {
        repository.getLocalDataSource().getDeliveries(dateItem.date.toString("yyyy-MM-dd"),
                Delivery.ACTIVE_STATUSES, new Callback<List<? extends Delivery>, String>() {

                    @Override
                    public void onFail(String error) {
                        tickCounter(count, remaining);
                    }

                    @Override
                    public void onSuccess(List<? extends Delivery> result) {
                        dateItem.count = result.size();
                        tickCounter(count, remaining);
                    }

                });
    }

    private void onCountsReady(List<DateItem> items, View loadingView, final DateAdapter adapter, Integer result) {
        // Only the final value 0 finishes loading: it hides the loading view and drops the first
        // row, yesterday, when it has no deliveries. Every value, including the initial 3, redraws
        // the rows so the latest counts show.
        if (result == 0) {
            if (items.get(0).count == 0) {
                items.remove(0);
            }
            loadingView.setVisibility(View.GONE);
        }
        executors.mainThread().execute(adapter::notifyDataSetChanged);
    }
    
    @Override
    public void onResume() {
        super.onResume();

        BottomSheetDialog dialog = (BottomSheetDialog) requireDialog();
        dialog.getBehavior().setState(3);

        final LocalDate today = LocalDate.now();
        final LocalDate yesterday = LocalDate.now().minusDays(1);

        // One tick per date plus one for the loading timeout
        AtomicInteger remaining = new AtomicInteger(3);
        // Seeded with 3. That value reaches the observer when it registers and causes one redraw
        // before any tick.
        final MutableLiveData<Integer> count = new MutableLiveData<>(remaining.get());
        final List<DateItem> items = new ArrayList<>();

        View fragmentRoot = requireView();

        final View loadingView = fragmentRoot.findViewById(R.id.loading);
        loadingView.setVisibility(View.VISIBLE);
        // The timeout is the third tick, so reaching 0 needs both lookups done and two seconds
        // passed. A quick lookup does not hide the loading view sooner.
        loadingView.postDelayed(() -> tickCounter(count, remaining), 2000L);

        // Yesterday is added first, and onCountsReady relies on index 0 being yesterday.
        for (LocalDate date : new LocalDate[]{ yesterday, today }) {
            DateItem item = new DateItem();
            item.date = date;
            items.add(item);
        }
        
        final DateAdapter adapter = new DateAdapter(new DeliveryDateDiffCallback(),
                v -> onDateClicked(v));
        adapter.submitList(items);

        RecyclerView view = (RecyclerView) fragmentRoot.findViewById(R.id.list);
        view.setLayoutManager(new LinearLayoutManager(getContext()));
        view.setAdapter(adapter);
        
        // The lambdas capture the same DateItem objects the adapter shows, so new counts appear on
        // the next redraw.
        for (DateItem item : items) {
            executors.diskIO().execute(() -> loadCountFor(item, count, remaining));
        }
        count.observe(this, result -> onCountsReady(items, loadingView, adapter, result));
    }
     
    public void showDialog(androidx.fragment.app.FragmentActivity manager) {
        // Nothing happens while the fragment is already added, so repeated calls do not show the
        // sheet twice.
        if (isAdded()) return;
        show(manager.getSupportFragmentManager(), TAG);
    }
     
    public void showDialogForDate(androidx.fragment.app.FragmentActivity manager, UserContext sessionManager) {
        if (isAdded()) return;
        LocalDate date = sessionManager.getApi().getSelectedDate();
        // Returns early when the stored selected date is today or yesterday. The sheet therefore
        // appears only when the stored date is not one of the two rows it offers.
        if (date.equals(LocalDate.now()) || date.equals(LocalDate.now().minusDays(1))) {
            return;
        }
        showDialog(manager);
    }
     
}
