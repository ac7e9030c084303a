package heatmap;

import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.work.WorkInfo;

import org.joda.time.LocalDate;

/**
 * Shades a calendar's day views by how busy each day is.
 */
public interface HeatMapDecorator {

    void decorate(View dayView, LocalDate date);

    /**
     * SUCCEEDED when new shades are there to apply.
     */
    LiveData<WorkInfo.State> getLoadStatus(LocalDate date);
}
