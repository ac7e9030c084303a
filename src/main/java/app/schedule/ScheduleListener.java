/*
 * Callbacks through which the schedule presenter pushes hourly time slots, deliveries and timeline
 * visibility to a view, plus the inherited data-change callback.
 */
package app.schedule;

import java.util.Collection;

import org.joda.time.DateTime;

public interface ScheduleListener extends DataObserver {

    /**
     * The presenter calls onTimesUpdated, then onSlotsUpdated, then setTimelineVisibility, all with the
     * same slot list.
     */
    void onTimesUpdated(Collection<DateTime> timeSlots);
    /**
     * Receives View.GONE or View.VISIBLE from the presenter.
     */
    void setTimelineVisibility(int viewVisibility);
    void onSlotsUpdated(Collection<DateTime> timeSlots, Collection<DeliveryItem> deliveries);

    /**
     * Ignores every call, so the presenter can hold it instead of null while no view is attached.
     */
    ScheduleListener NO_OP = new ScheduleListener() {
        @Override
        public void onChanged() {

        }

        @Override
        public void onTimesUpdated(Collection<DateTime> timeSlots) {

        }

        @Override
        public void setTimelineVisibility(int viewVisibility) {

        }

        @Override
        public void onSlotsUpdated(Collection<DateTime> timeSlots, Collection<DeliveryItem> deliveries) {

        }

    };
}
