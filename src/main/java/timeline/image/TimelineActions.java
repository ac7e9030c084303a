/*
 * User actions on a delivery's timeline: opening the delivery or one entry, and sharing an entry
 * by URL, on top of the inherited DataListener contract.
 */
package timeline.image;

import com.renredor.deliveries.DataListener;
import com.renredor.deliveries.data.contracts.Delivery;
import com.renredor.deliveries.data.contracts.Timeline;

public interface TimelineActions extends DataListener<TimelineListener> {

    void openDelivery(Delivery delivery);

    void openTimelineEntry(Delivery delivery, Timeline timeline);

    void shareTimelineEntry(Delivery delivery, String url);
}
