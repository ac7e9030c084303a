/*
 * Builds the geocoder screen's view model, pager adapter and result click listener. The listener
 * ends the activity with the Place stored in the clicked view's tag.
 */
package com.renredor.deliveries.geocoder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.renredor.deliveries.data.contracts.Place;

import app.geocoder.GeocoderViewModel;
import app.geocoder.ListFragment;
import app.geocoder.MapFragment;

public abstract class GeocoderModule {

    static GeocoderViewModel providePresenter() {
        return new GeocoderViewModel();
    }

    private static void finishWithPlace(GeocoderActivity activity, View view) {
        // The view's tag must be a Place, or the cast throws. A null tag puts a null location
        // extra into the result.
        Place location = (Place) view.getTag();

        Intent data = new Intent();
        data.putExtra("location", location);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    static GeocoderActivity.FragmentsPagerAdapter providePagerAdapter(GeocoderActivity activity, ListFragment listFragment, MapFragment mapFragment) {
        // The list fragment becomes page 0 and the map fragment page 1.
        return new GeocoderActivity.FragmentsPagerAdapter(activity.getSupportFragmentManager(), listFragment, mapFragment);
    }

    static View.OnClickListener provideClickListener(GeocoderActivity activity) {
        return view -> finishWithPlace(activity, view);
    }

}
