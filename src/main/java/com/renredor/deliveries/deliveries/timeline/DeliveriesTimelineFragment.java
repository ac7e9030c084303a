/*
 * Shows a horizontally scrolling timeline made of hour labels, background tiles, a current-time
 * cursor and delivery buttons grouped into per-hour cells. The SchedulePresenter is attached in
 * onStart and cleared in onStop, and it calls back into onTimesUpdated and onSlotsUpdated to
 * rebuild the rows. Between onResume and onPause, a local broadcast receiver redraws the cursor on
 * each tick. Every X position comes from timeToOffset, which measures minutes from the presenter's
 * last-updated time at the hour width given by AppSettings. Tapping a delivery button publishes
 * that bucket's deliveries to the shared DeliveriesLiveData, and the observer registered in
 * onCreate then scrolls to the first of them.
 */
package com.renredor.deliveries.deliveries.timeline;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.renredor.deliveries.R;
import com.renredor.deliveries.data.contracts.Delivery;
import app.schedule.DataObserver;
import app.schedule.DeliveryBucket;
import app.schedule.DeliveryItem;
import app.schedule.HourlyBuckets;
import app.schedule.ScheduleListener;
import app.schedule.SchedulePresenter;
import app.settings.AppSettings;
import deliveries.ui.DeliveriesLiveData;
import base.BaseFragment;
import util.Toasts;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Queue;

import org.joda.time.DateTime;
import org.joda.time.Minutes;
import org.joda.time.format.DateTimeFormat;

public class DeliveriesTimelineFragment extends BaseFragment implements DataObserver, ScheduleListener {

    String logTag = getClass().getSimpleName();

    /**
     * Source of the hour column width that every pixel calculation below is based on.
     */
    AppSettings scale;

    /**
     * Must be injected before onCreate, because onCreate observes it right away.
     */
    DeliveriesLiveData selectionListener;

    LocalBroadcastManager broadcastManager;

    SchedulePresenter presenter;

    LinearLayout hoursLayout;

    LinearLayout backgroundLayout;

    LinearLayout cursorLayout;

    LinearLayout deliveriesLayout;

    HorizontalScrollView scrollView;

    /**
     * Registered in onResume and unregistered in onPause, so it only redraws the cursor while the
     * fragment is resumed.
     */
    CursorTickReceiver timeReceiver = new CursorTickReceiver();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Reuses the existing view when there is one, so the child lookups below still find the
        // same widgets.
        View v = (getView() != null) ? getView() : inflater.inflate(R.layout.deliveries_timeline_layout, container, false);

        scrollView = v.findViewById(R.id.scrollView);
        // Any scroll movement hides the soft keyboard.
        scrollView.setOnScrollChangeListener((view, i, i1, i2, i3)
                -> onScrollChanged(view, i, i1, i2, i3));

        hoursLayout = v.findViewById(R.id.timeline);
        backgroundLayout = v.findViewById(R.id.timeline_background);
        cursorLayout = v.findViewById(R.id.current_time_cursor_parent);
        deliveriesLayout = v.findViewById(R.id.deliveries);

        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // The fragment is the lifecycle owner, so each new selection scrolls the timeline only
        // while the fragment is active.
        selectionListener.observe(this, list -> scrollToFirstDelivery(list));

    }

    /**
     * Scrolls to the first loaded delivery
     *
     * @param deliveries first loaded deliveries
     */
    private void scrollToFirstDelivery(List<? extends Delivery> deliveries) {
        // A null or empty list leaves the scroll position unchanged.
        if (deliveries != null && deliveries.size() > 0) {
            scrollToTime(deliveries.get(0).getEstimatedTime());
        }

    }

    private void onScrollChanged(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        Toasts.hideKeyboard(this.getView());
    }

    /**
     * Scroll the timeline so that the given time is centered
     *
     * @param dateTime any data time
     */
    private void centerOnTime(DateTime dateTime) {

        // When no activity is attached, the width stays 0 and the target time ends up at the left
        // edge instead of the center; for example, offset 1000 on a 1080-pixel screen scrolls to
        // 1000 - 540 = 460.
        float screenWidthPixels = 0.0f;
        if (getActivity() != null) {

            DisplayMetrics displaymetrics = new DisplayMetrics();
            getActivity().getWindowManager()
                    .getDefaultDisplay()
                    .getMetrics(displaymetrics);
            screenWidthPixels = displaymetrics.widthPixels;
        }

        int offset = timeToOffset(dateTime);
        int marginToCenterDeliveryChip = (int) ((screenWidthPixels / 2.0));

        scrollView.smoothScrollTo(offset - marginToCenterDeliveryChip, 0);

    }

    @Override
    public void onTimesUpdated(Collection<DateTime> timeline) {

        // Without a context the labels are not rebuilt, but the cursor redraw and the scroll below
        // still run.
        if (getContext() != null) {

            // Clears the old labels and tiles so repeated updates do not stack them.
            hoursLayout.removeAllViews();
            backgroundLayout.removeAllViews();

            final int width = scale.getTimelineHourWidth();
            final int height = getResources().getDimensionPixelSize(R.dimen.timeline_background_height);
            final int color = getResources().getColor(R.color.secondary_text_color);

            // A single LayoutParams instance is shared by every background tile.
            final ViewGroup.LayoutParams backgroundParams = new ViewGroup.LayoutParams(width, height);

            for (DateTime hour : timeline) {
                TextView label = new TextView(getContext());
                // The midnight hour shows the date instead of a clock time, which marks each day
                // boundary.
                label.setText((hour.hourOfDay().get() == 0) ?
                        hour.toString(DateTimeFormat.mediumDate()) :
                        hour.toString(AppSettings.timeFormat));
                label.setGravity(Gravity.CENTER);
                label.setWidth(width);
                label.setTextSize(10);
                label.setTextColor(color);
                hoursLayout.addView(label);

                AppCompatImageView imageView = new AppCompatImageView(getContext());
                imageView.setImageResource(R.drawable.timeline_background_vector);
                imageView.setLayoutParams(backgroundParams);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                backgroundLayout.addView(imageView);
            }
        }

        // Timeline updates can change the presenter's last-updated time, which the cursor offset
        // is measured from, so the cursor is redrawn here.
        refreshCursor();
        scrollToTime(DateTime.now());

    }

    @Override
    public void onChanged() {
        presenter.refresh();
    }


    /**
     * Redraws the cursor at the X position of the current time.
     */
    private void refreshCursor() {
        // The field is null until onCreateView runs, so ticks that arrive earlier are ignored.
        if (cursorLayout != null) {
            cursorLayout.removeAllViews();
            // Left padding places the cursor at the current time; inflating into cursorLayout
            // attaches the cursor as its child.
            cursorLayout.setPadding(timeToOffset(DateTime.now()), 0, 0, 0);
            getLayoutInflater()
                    .inflate(R.layout.deliveries_timeline_cursor,
                            cursorLayout);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(logTag, "onPause");
        broadcastManager.unregisterReceiver(timeReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(logTag, "onResume");
        broadcastManager.registerReceiver(timeReceiver, new IntentFilter(AppSettings.timeServiceTag));
        // Refreshing here picks up data that changed while the fragment was paused.
        presenter.refresh();
    }


    /**
     * Refresh the cursor to show the updated time.
     */
    class CursorTickReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            refreshCursor();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.attach(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.clear();
    }

    /**
     * Calculate x offset for given time
     *
     * @param date time to use for offset
     * @return X coordinate
     */
    public int timeToOffset(DateTime date) {
        // Example with an hour width of 120: that gives 2 px per minute, so a time 90 minutes
        // after last-updated maps to 180 + 60 = 240, and earlier times give smaller or negative
        // values.
        Minutes minutes = Minutes.minutesBetween(presenter.getLastUpdated(), date);
        double pixelsPerMinute = (double) scale.getTimelineHourWidth() / 60.0;

        // The added half hour width matches the half-width left padding given to deliveriesLayout
        // in onSlotsUpdated.
        return (int) (pixelsPerMinute * minutes.getMinutes() + (double) scale.getTimelineHourWidth() / 2);
    }

    public void scrollToTime(DateTime dateTime) {
        if (dateTime == null) {
            return;
        }
        if (scrollView != null) {
            // Posting delays the centering until the view's queued work, including pending layout,
            // has run.
            scrollView.post(() -> centerOnTime(dateTime));
        }
    }

    @Override
    public void setTimelineVisibility(int visibility) {
        // requireView throws IllegalStateException if the fragment has no view at that moment.
        requireView().setVisibility(visibility);
    }

    @Override
    public void onSlotsUpdated(Collection<DateTime> columns, Collection<DeliveryItem> items) {

        deliveriesLayout.removeAllViews();
        // The padding offsets the cells by half an hour width, matching timeToOffset.
        deliveriesLayout.setPadding(scale.getTimelineHourWidth() / 2, 0, 0, 0);
        // The LIFO view peeks and removes from the deque's head, so items are taken in their
        // original collection order; grouping works only if items and columns are in the same time
        // order.
        Queue<DeliveryItem> itemList = Collections.asLifoQueue(new ArrayDeque<>(items));

        List<HourlyBuckets> hourBuckets = new ArrayList<>(columns.size());
        DateTime firstDeliveryTime = null;
        for (DateTime col : columns) {
            HourlyBuckets hourlyBuckets = new HourlyBuckets();
            DeliveryItem next;
            while ((next = itemList.peek()) != null) {
                if (firstDeliveryTime == null) {
                    // Records the first item in collection order, even when that item matches a
                    // later column.
                    firstDeliveryTime = next.getEstimatedTime();
                }
                // Truncates to the hour, so 14:37:12 matches the 14:00 column; Joda
                // DateTime.equals also compares chronology and zone, so columns must use the
                // items' zone.
                if (next.getEstimatedTime().withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0).equals(col)) {
                    hourlyBuckets.addItem(next);
                    itemList.remove();
                } else {
                    break;
                }
            }

            hourBuckets.add(hourlyBuckets);
            // Stops once every item is placed, so trailing hours get no cell; with no items at
            // all, a single empty bucket is still added.
            if (itemList.isEmpty()) {
                break;
            }

        }

        DeliveryClickListener onDeliveringClickListener = new DeliveryClickListener();

        final ViewGroup.LayoutParams contentParams = new ViewGroup.LayoutParams(
                scale.getTimelineHourWidth(), ViewGroup.LayoutParams.MATCH_PARENT);

        // One builder serves every cell; its running index numbers the buttons consecutively
        // across all hours.
        TimelineCellBuilder builder = new TimelineCellBuilder(getContext(), scale);

        for (HourlyBuckets hourBucket : hourBuckets) {
            LinearLayout innerLayout = new LinearLayout(getContext());
            innerLayout.setLayoutParams(contentParams);
            innerLayout.setOrientation(LinearLayout.HORIZONTAL);
            innerLayout.setVerticalGravity(Gravity.CENTER);

            for (int innerIndex = 0; innerIndex < hourBucket.getBucketCount(); innerIndex++) {
                View view = builder
                        .bind(hourBucket, innerIndex)
                        .withTag(hourBucket.getBucket(innerIndex))
                        .withClickListener(onDeliveringClickListener).build();
                innerLayout.addView(view);
            }
            deliveriesLayout.addView(innerLayout);
        }

        if (firstDeliveryTime != null) {
            scrollToTime(firstDeliveryTime);
        }

    }

    private class DeliveryClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // build stored the bucket as this tag and attached the listener only to buttons, so
            // spacer cells never reach here.
            DeliveryBucket bucket = (DeliveryBucket) view.getTag();
            List<Delivery> inBucket = new ArrayList<>();
            for (DeliveryItem deliveryItem : bucket.getItems()) {
                inBucket.add(deliveryItem.getDelivery());
            }
            // Sets the shared selection, and the observer from onCreate then scrolls to the first
            // delivery in it.
            selectionListener.setValue(inBucket);
        }
    }

}
