/*
 * Dagger Android injector for DeliveriesTimelineFragment, created per fragment through its Builder
 * factory.
 */
package deliveries.ui;

import com.renredor.deliveries.deliveries.timeline.DeliveriesTimelineFragment;

import dagger.android.AndroidInjector;

public interface DeliveriesTimelineComponent extends AndroidInjector<DeliveriesTimelineFragment> {

    interface Builder extends AndroidInjector.Factory<DeliveriesTimelineFragment> { }

}
