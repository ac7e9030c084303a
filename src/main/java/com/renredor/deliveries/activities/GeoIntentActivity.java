package com.renredor.deliveries.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.renredor.deliveries.LoginActivity;
import com.renredor.deliveries.R;
import com.renredor.deliveries.UserSession;
import com.renredor.deliveries.admin.create.CreateDeliveryActivity;

import utils.DeepLinkParser;
import utils.ToastUtils;

import base.AppBaseActivity;

/**
 * Opened from a link; when logged in, turns the link into a location and starts creating a
 * delivery there.
 */
public class GeoIntentActivity extends AppBaseActivity {

    UserSession session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (TextUtils.isEmpty(session.getAuthToken())) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }

        Intent intent = getIntent();
        if (intent != null) {
            DeepLinkParser.ParsedLocation parseLocation = DeepLinkParser.parse(intent.getDataString());
            if (parseLocation != null) {
                LatLng latLng = new LatLng(parseLocation.getLatitude(), parseLocation.getLongitude());
                Intent createDeliveryIntent = new CreateDeliveryActivity.CreateDeliveryBuilder(this)
                        .setLocation(latLng)
                        .setUserId(session.getUser().getId())
                        .setStartedFromLink(true)
                        .build();
                startActivity(createDeliveryIntent);
            } else {
                ToastUtils.showToast(this, "could not input data");
            }
            // Finishes whether or not the link parsed. Only a missing intent leaves this loading
            // screen open.
            finish();
        } else {
            ToastUtils.showToast(this, "no input data");
        }
    }
}
