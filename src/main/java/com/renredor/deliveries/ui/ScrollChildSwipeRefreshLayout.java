package com.renredor.deliveries.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class ScrollChildSwipeRefreshLayout extends SwipeRefreshLayout {

    private View scrollUpChild;

    public ScrollChildSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canChildScrollUp() {
        // Delegate to the scroll-up child when one is set.
        if (scrollUpChild != null) {
            // Direction -1 asks whether the child can still scroll up. With no child set,
            // super.canChildScrollUp() decides.
            return scrollUpChild.canScrollVertically(-1);
        }
        // Fall back to default implementation.
        return super.canChildScrollUp();
    }

    public void setScrollUpChild(View scrollUpChild) {
        this.scrollUpChild = scrollUpChild;
    }
}
