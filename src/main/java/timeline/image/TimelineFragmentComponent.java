/*
 * Dagger Android injector for VerticalTimelineFragment, whose nested Builder serves as its
 * injector factory.
 */
package timeline.image;

import com.renredor.deliveries.admin.timeline.VerticalTimelineFragment;

import dagger.android.AndroidInjector;

public interface TimelineFragmentComponent extends AndroidInjector<VerticalTimelineFragment> {

    interface Builder extends AndroidInjector.Factory<VerticalTimelineFragment> { }
}
