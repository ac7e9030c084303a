/*
 * Receives image requests to load; TimelineDispatcher implements it by queueing them.
 */
package timeline.image;

public interface TimelineImageCallback {

    void onImageReady(TimelineDispatcher.ImageRequest request);
}
