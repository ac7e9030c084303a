/*
 * Exposes one timeline entry to data binding as read-only properties, plus highlighted and
 * expanded flags and a label fixed at construction. Most getters read through to the wrapped
 * Timeline on each call. The static loadImage turns the entry's image into a request tied to an
 * ImageView.
 */
package timeline.image;

import android.net.Uri;
import android.webkit.URLUtil;
import android.widget.ImageView;

import app.settings.AppSettings;

import com.renredor.deliveries.UserContext;
import com.renredor.deliveries.data.contracts.Timeline;
import com.renredor.deliveries.data.contracts.TimelineImage;

public class TimelineItemViewModel extends androidx.databinding.BaseObservable {

    private final UserContext userContext;
    private final Timeline timeline;
    private boolean highlighted;
    private boolean expanded;
    private String label;

    /**
     * This form leaves both flags false and the label null.
     */
    public TimelineItemViewModel(UserContext userContext, Timeline timeline) {
        this.userContext = userContext;
        this.timeline = timeline;
    }

    public TimelineItemViewModel(UserContext userContext,
                                 Timeline timeline,
                                 boolean highlighted,
                                 boolean expanded,
                                 String label) {
        this(userContext, timeline);
        this.highlighted = highlighted;
        this.expanded = expanded;
        this.label = label;
    }

    public static void loadImage(ImageView imageView,
                                 TimelineImageCallback dispatcher,
                                 TimelineImage timelineImage) {
        // Without an image or a resolvable URI, the view is cleared so it shows no earlier
        // picture.
        if (timelineImage != null) {
            Uri uri = timelineImage.getUri(imageView.getContext());
            if (uri != null) {
                TimelineDispatcher.ImageRequest request =
                        new TimelineDispatcher.ImageRequest(uri, imageView);
                // With TimelineDispatcher as the callback, loading is asynchronous, and the view
                // is set later on the main thread if it still exists.
                dispatcher.onImageReady(request);
                return;
            }
        }
        imageView.setImageDrawable(null);
    }

    public String getContent() {
        return timeline.getContent();
    }

    public String getEmail() {
        return timeline.getEmail();
    }

    public String getLabel() {
        return label;
    }

    public TimelineImage getImage() {
        return timeline.getImage();
    }

    public Timeline getTimeline() {
        return timeline;
    }

    public String getName() {
        return timeline.getName();
    }

    public String getTimestampText() {
        return timeline.getTimestamp().toString(AppSettings.timeFormat);
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean hasNetworkImage() {
        if (getImage() == null) {
            return false;
        }
        // Per URLUtil.isNetworkUrl, only http or https URLs count, so content or file URIs give
        // false.
        return URLUtil.isNetworkUrl(getImage().getUrl());
    }

    public boolean isOwnDelivery() {
        // The user's email is the receiver of equals, so a null timeline email gives false.
        return userContext.getEmail().equals(getEmail());
    }
}
