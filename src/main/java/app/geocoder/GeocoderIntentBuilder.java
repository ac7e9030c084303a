/*
 * Builds an Intent that opens the geocoder activity and carries the text set through setQuery as
 * its "query" extra.
 */
package app.geocoder;

import android.content.Context;
import android.content.Intent;

import com.renredor.deliveries.geocoder.GeocoderActivity;

public class GeocoderIntentBuilder {

    private String query;

    public Intent createIntent(Context context){
        Intent intent = new Intent(context, GeocoderActivity.class);
        intent.putExtra("query", query);
        return intent;
    }

    public GeocoderIntentBuilder setQuery(String query){
        this.query = query;
        return this;
    }

}
