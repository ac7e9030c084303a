/*
 * Turns the store's items into timeline updates for a single attached ScheduleListener. attach
 * registers the listener with the store, and clear unregisters it and restores the no-op listener.
 * refresh reads the current items and either hides the timeline when there are none or builds
 * hourly time slots and pushes them. The slot range covers about twelve hours on either side of
 * now, widened to cover today, tomorrow's midnight, and the first and last items.
 */
package app.schedule;

import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.joda.time.DateTime;

import com.renredor.deliveries.DataListener;

public class SchedulePresenter implements DataListener<ScheduleListener> {

    private ScheduleListener listener = ScheduleListener.NO_OP;

    /**
     * Holds the construction time until the first slot build, and the first slot's time after
     * that.
     */
    private DateTime lastUpdated = DateTime.now();
    private final DeliveriesSource repository;

    @Override
    public void clear() {
        repository.removeObserver(listener);
        this.listener = ScheduleListener.NO_OP;
    }

    public DateTime getLastUpdated() {
        return lastUpdated;
    }

    public SchedulePresenter(DeliveriesSource repository) {
        DateTime.now();

        this.repository = repository;
    }

    public void refresh() {
        updateView(this.repository.getItems());
    }


    @Override
    public void attach(ScheduleListener listener) {
        this.listener = listener;
        this.repository.addObserver(listener);
    }

    private List<DateTime> buildTimeSlots() {

        final DateTime now = DateTime.now();

        // Both bounds are truncated to the whole hour, so the slots fall on exact hours. For
        // example, at 14:35 they become 02:00 today and 02:00 tomorrow.
        DateTime minimumTime = DateTime.now().minusHours(12).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0);
        DateTime maximumTime = DateTime.now().plusHours(12).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0);

        // The start becomes the earlier of today's midnight and now minus twelve hours. At 14:35
        // it moves to 00:00; at 10:00 it stays at 22:00 yesterday.
        if (now.withTimeAtStartOfDay().isBefore(minimumTime)) {
            minimumTime = now.withTimeAtStartOfDay();
        }

        this.lastUpdated = minimumTime;

        final DeliveryItem firstItem = this.repository.getFirstItem();

        if (firstItem != null && firstItem.getEstimatedTime().isBefore(minimumTime)) {
            // This start is the whole hour six hours before the first item, so slots fall on the
            // hours the items are matched against.
            minimumTime = firstItem.getEstimatedTime().minusHours(6).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0);
            this.lastUpdated = minimumTime;
        }

        DateTime tomorrow = now.plusDays(1);

        // The end becomes the later of tomorrow's midnight and now plus twelve hours. At 10:00,
        // 22:00 becomes 00:00 tomorrow; at 14:35 it stays at 02:00 tomorrow.
        if (!tomorrow.withTimeAtStartOfDay().isBefore(maximumTime)) {
            maximumTime = tomorrow.withTimeAtStartOfDay();
        }

        DeliveryItem lastItem = this.repository.getLastItem();

        if (lastItem != null && lastItem.getEstimatedTime().isAfter(maximumTime)) {
            // This bound is not truncated, but the slots still land on hours because they step
            // from an hour-aligned start; the last slot is the last hour at or before the bound.
            maximumTime = lastItem.getEstimatedTime().plusHours(6);
        }

        List<DateTime> times = new ArrayList<>();

        // Both ends are inclusive. For example, 00:00 today through 02:00 tomorrow gives 27 slots.
        for (DateTime i = minimumTime; !i.isAfter(maximumTime); i= i.plusHours(1)) {
            times.add(i);
        }

        return times;
    }

    private void updateView(Collection<DeliveryItem> items) {

        // A local copy, so that all three calls below reach the same listener.
        final ScheduleListener listener = this.listener;

        // An empty list hides the timeline and sends no slot updates.
        if (items.isEmpty()) {
            listener.setTimelineVisibility(View.GONE);
        } else {

            List<DateTime> timeSlots = buildTimeSlots();

            listener.onTimesUpdated(timeSlots);
            listener.onSlotsUpdated(timeSlots, items);
            listener.setTimelineVisibility(View.VISIBLE);
        }
    }
}
