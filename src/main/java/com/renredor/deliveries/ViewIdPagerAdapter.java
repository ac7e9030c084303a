/*
 * Lets a ViewPager page through child views already in its layout: instantiateItem only looks each
 * one up by id and returns it, so nothing is added or removed and destroyItem has nothing to undo.
 */
package com.renredor.deliveries;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * Pages over views that the pager's layout already holds, found by their ids in the given order.
 */
public class ViewIdPagerAdapter extends PagerAdapter {

    private final int[] viewIds;

    public ViewIdPagerAdapter(int[] viewIds) {
        this.viewIds = viewIds;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return container.findViewById(viewIds[position]);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    }

    @Override
    public int getCount() {
        return viewIds.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The identity check works because the page object is the view itself.
        return view == object;
    }
}
