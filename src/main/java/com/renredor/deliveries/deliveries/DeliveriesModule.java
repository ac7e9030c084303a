/*
 * Static provider methods for the deliveries screen: the activity's fragment manager, four tab
 * icons, a navigator, the activity's pager adapter, the tab index map and a click listener. The
 * click listener reads a numeric tag from the clicked view and starts a place-picker activity for
 * result, preset to the route's start or end point or to address search. The tag is reused as the
 * request code, so the result returns under that same number.
 */
package com.renredor.deliveries.deliveries;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.renredor.deliveries.R;
import com.renredor.deliveries.data.source.RouteDataSource;

import deliveries.ui.DeliveryActionListener;
import deliveries.ui.DeliveryNavigator;

import map.DeliveryMapFragment;

import app.deliveries.ui.PlaceIntentHelper;

import java.util.Hashtable;
import java.util.Map;

public abstract class DeliveriesModule {
    static FragmentManager provideFragmentManager(DeliveriesActivity activity) {
        return activity.getSupportFragmentManager();
    }

    /**
     * Index i is the icon for tab i when this array serves as DeliveriesFragment.tabTitles.
     */
    static int[] provideTabIcons() {
        return new int[] {
                R.drawable.ic_shipping,
                R.drawable.ic_update,
                R.drawable.ic_done,
                R.drawable.ic_delete };
    }

    private static void onTabClick(DeliveriesActivity activity,
                            RouteDataSource routeSource, View v) {
        // The tag must be non-null and parse as an int, otherwise this throws NullPointerException
        // or NumberFormatException. For example, tag "3" selects case 3 and request code 3.
        int selected = Integer.parseInt(v.getTag().toString());
        int requestCode = selected;
        PlaceIntentHelper.PlacePickerIntentBuilder intentBuilder;
        switch(selected) {
            // default shares case 1's branch. Any tag other than 2 or 3 opens the picker on its
            // address search, with the raw tag still used as the request code.
            default:
            case 1:
                intentBuilder = new PlaceIntentHelper.PlacePickerIntentBuilder()
                        .setAutocomplete(true);
                break;
            case 2:
                // Starts from the stored point when one exists, and falls back to the address
                // search only when it is null.
                intentBuilder = new PlaceIntentHelper.PlacePickerIntentBuilder()
                        .setPlace(routeSource.getStartPoint())
                        .setAutocomplete(routeSource.getStartPoint()==null);
                break;
            // Same as case 2, but for the route's end point.
            case 3:
                intentBuilder = new PlaceIntentHelper.PlacePickerIntentBuilder()
                        .setPlace(routeSource.getEndPoint())
                        .setAutocomplete(routeSource.getEndPoint()==null);
                break;
        }
        activity.startActivityForResult(intentBuilder.createIntent(activity), requestCode);
    }

    /**
     * Builds a new DeliveryNavigator on each call.
     */
    static DeliveryActionListener providePresenter(DeliveriesActivity activity) {
        return new DeliveryNavigator(activity);
    }

    static DeliveriesActivity.DeliveriesPagerAdapter providePagerAdapter(FragmentManager fm,
                                                      DeliveryMapFragment deliveryMapFragment,
                                                      DeliveriesFragment deliveriesFragment) {
        return new DeliveriesActivity.DeliveriesPagerAdapter(fm, deliveryMapFragment, deliveriesFragment);
    }

    static View.OnClickListener provideClickListener(
            DeliveriesActivity activity, RouteDataSource source) {
        return v -> onTabClick(activity, source, v);
    }

    static Map<Class<? extends AbstractDeliveriesListFragment>, Integer>
                                    provideTabPositions() {
        // Hashtable rejects null keys and values. Keys are exact fragment classes, so subclasses
        // do not match.
        Map<Class<? extends AbstractDeliveriesListFragment>, Integer> map = new Hashtable<>();
        map.put(ActiveListFragment.class, 0);
        map.put(BelatedListFragment.class, 1);
        map.put(CompletedListFragment.class, 2);
        map.put(CanceledListFragment.class, 3);
        return map;
    }

}
