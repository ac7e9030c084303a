package filter;

import android.content.Context;

import com.renredor.deliveries.R;
import com.renredor.deliveries.admin.show_deliveries.AdminShowDeliveriesFiltersFragment;
import com.renredor.deliveries.data.contracts.Delivery;
import com.renredor.deliveries.data.contracts.Delivery.Status;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * The filter state that an organization's model starts with: today, all statuses.
 */
public class DefaultFilterSource implements FilterSource {

    private LocalDate selectedDate = LocalDate.now();
    private int chipId = R.id.filterAll;

    /**
     * The statuses a status chip stands for; any other id (All, none checked) stands for all.
     */
    static Status[] statusesOf(int chipId) {
        if (chipId == R.id.filterUnassigned) {
            return new Status[]{Status.New};
        } else if (chipId == R.id.filterInTransit) {
            return new Status[]{Status.InTransit, Status.Late, Status.Delayed};
        } else if (chipId == R.id.filterCompleted) {
            return Delivery.COMPLETED_STATUSES;
        } else if (chipId == R.id.filterCancelled) {
            return Delivery.CANCELED_STATUSES;
        }
        return new Status[0];
    }

    @Override
    public LocalDate getSelectedDate() {
        return selectedDate;
    }

    @Override
    public void setSelectedDate(LocalDate date) {
        selectedDate = date;
    }

    @Override
    public Status[] getStatuses() {
        return statusesOf(chipId);
    }

    @Override
    public int getDefaultChipId() {
        return chipId;
    }

    @Override
    public void setChipId(int chipId) {
        this.chipId = chipId;
    }

    @Override
    public String getSummary(Context context) {
        String date = selectedDate.toString(DateTimeFormat.mediumDate());
        return getStatuses().length == 0 ? date : date + ": " + context.getString(AdminShowDeliveriesFiltersFragment.labelByChipId.get(chipId));
    }
}
