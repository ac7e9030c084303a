package com.renredor.deliveries.admin.timeline;

import com.renredor.deliveries.NavigationDrawerActivity;
import com.renredor.deliveries.R;

/**
 * The full timeline of a delivery: hosts VerticalTimelineFragment without the preview tag, with
 * the extras of the form that opened it.
 */
public class VerticalTimelineActivity extends NavigationDrawerActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.vertical_timeline_activity;
    }
}
