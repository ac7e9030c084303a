/*
 * Builds the intent that opens PlacePickerActivity with optional search bounds, an autocomplete
 * flag and starting text, and reads the picked Place back from a result intent. The picker must
 * read the extra keys written here and must return its pick under "location".
 */
package app.deliveries.ui;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.renredor.deliveries.data.contracts.Place;
import com.renredor.deliveries.ui.PlacePickerActivity;
import app.geo.SphericalGeometry;

import java.io.Serializable;

public class PlaceIntentHelper {

    public static class PlacePickerIntentBuilder {
        private boolean autocomplete;
        private String sourceText;
        private LatLngBounds bounds;

        public Intent createIntent(Context context) {
            Intent intent = new Intent(context, PlacePickerActivity.class);
            intent.putExtra("bounds", bounds);
            intent.putExtra("autocomplete", autocomplete);
            intent.putExtra("src_text", sourceText);
            return intent;
        }

        public PlacePickerIntentBuilder setAutocomplete(boolean autocomplete) {
            this.autocomplete = autocomplete;
            return this;
        }

        public PlacePickerIntentBuilder setBounds(LatLngBounds bounds) {
            this.bounds = bounds;
            return this;
        }

        /**
         * Centres the bounds on the place. Two points 200 away along headings 45 and 225, which
         * are half a turn apart, form the box together with the place itself, and the formatted
         * address becomes the starting text. A null place changes nothing.
         */
        public PlacePickerIntentBuilder setPlace(Place place) {
            if (place == null) return this;
            String title = place.getFormattedAddress();
            LatLng topRight = SphericalGeometry.offsetPosition(place.getLatLng(), 200, 45);
            LatLng bottomLeft = SphericalGeometry.offsetPosition(place.getLatLng(), 200, 225);
            return setBounds(LatLngBounds.builder()
                    .include(place.getLatLng())
                    .include(topRight)
                    .include(bottomLeft)
                    .build())
                    .setSourceText(title);
        }

        public PlacePickerIntentBuilder setSourceText(String sourceText) {
            this.sourceText = sourceText;
            return this;
        }
    }


    public static Place getPlaceFromIntent(Intent data) {
        if (data == null) return null;
        Serializable serializable = data.getSerializableExtra("location");
        // The cast throws if the extra holds another Serializable type; a missing extra gives
        // null.
        return (Place) serializable;
    }

}
