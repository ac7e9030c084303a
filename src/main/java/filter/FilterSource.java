package filter;

import android.content.Context;

import com.renredor.deliveries.data.contracts.Delivery;

import org.joda.time.LocalDate;

/**
 * The filter state of an organization's delivery lists: the date they show and the status chip
 * checked on the admin screen.
 */
public interface FilterSource {

    LocalDate getSelectedDate();

    void setSelectedDate(LocalDate date);

    /**
     * The statuses of the checked chip; empty for all deliveries.
     */
    Delivery.Status[] getStatuses();

    int getDefaultChipId();

    void setChipId(int chipId);

    /**
     * The date and the checked status chip's label, as one line for a toolbar subtitle.
     */
    String getSummary(Context context);
}
