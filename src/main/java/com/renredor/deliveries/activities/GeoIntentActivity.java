/*
 * Sends a map or geo link into the create-delivery flow. It checks for a login token first and
 * then parses the launching intent's data string into coordinates. Valid coordinates open the
 * delivery form with the place picker enabled at that point.
 */
package com.renredor.deliveries.activities;

import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.renredor.deliveries.LoginActivity;
import com.renredor.deliveries.R;
import com.renredor.deliveries.NavigationDrawerActivity;
import com.renredor.deliveries.admin.create.CreateDeliveryActivity;

import util.DeepLinkParser;
import util.Toasts;

public class GeoIntentActivity extends NavigationDrawerActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.loading;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With no token it opens login and returns without finishing, so this check runs again
        // when the user comes back here.
        if (TextUtils.isEmpty(userContext.getAuthToken())) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }

        Intent intent = getIntent();
        if (intent != null) {
            DeepLinkParser.ParsedLocation parseLocation = DeepLinkParser.parse(intent.getDataString());
            // Unparseable data still finishes this screen after the toast, so the user is never
            // left on the loading layout.
            if (parseLocation != null) {
                LatLng latLng = new LatLng(parseLocation.getLatitude(), parseLocation.getLongitude());
                Intent createDeliveryIntent = new CreateDeliveryActivity.Builder(this)
                        .withPlacePicker(true)
                        .withLatLng(latLng)
                        .build();
                startActivity(createDeliveryIntent);
            } else {
                Toasts.show(this, "could not input data");
            }
            finish();
        } else {
            // Only this branch leaves the activity open.
            Toasts.show(this, "no input data");
        }
    }
}
