/*
 * View-side contract for a timeline screen: three kinds of button click, showing an image or a
 * timeline, sending a comment, and showing errors.
 */
package timeline.image;

import androidx.work.Data;

import com.renredor.deliveries.data.contracts.Timeline;
import com.renredor.deliveries.data.contracts.TimelineImage;

public interface TimelineView {

    void onButtonClick();

    void onSecondaryButtonClick();

    void onPrimaryButtonClick();

    void showImage(TimelineImage image);

    void showTimeline(Timeline timeline);

    void sendComment();

    /**
     * Takes work data rather than a message string.
     */
    void showError(Data workInfo);
}
