package timeline.image;

import androidx.work.e_2;

import com.renredor.deliveries.data.contracts.Timeline;
import com.renredor.deliveries.data.contracts.TimelineImage;

public interface TimelineView {

    void showProgress();

    void hideProgress();

    void showEmpty();

    void showImage(TimelineImage image);

    void showTimeline(Timeline timeline);

    void showContent();

    /**
     * Takes an e_2 value rather than a message string.
     */
    void showError(e_2 workInfo);
}
