package deliveries.ui;

import com.renredor.deliveries.deliveries.timeline.DeliveriesTimelineFragment;

import di.FragmentComponent;

/**
 * Per-fragment injection component for DeliveriesTimelineFragment, created through its Builder.
 */
public interface DeliveriesTimelineComponent extends FragmentComponent<DeliveriesTimelineFragment> {

    interface Builder extends FragmentComponent.Builder<DeliveriesTimelineFragment> { }

}
