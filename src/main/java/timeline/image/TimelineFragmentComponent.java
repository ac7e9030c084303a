package timeline.image;

import com.renredor.deliveries.admin.timeline.VerticalTimelineFragment;

import v6.b_2;

/**
 * Component for VerticalTimelineFragment; its Builder adds no members.
 */
public interface TimelineFragmentComponent extends b_2<VerticalTimelineFragment> {

    interface Builder extends b_2.a_2<VerticalTimelineFragment> { }
}
