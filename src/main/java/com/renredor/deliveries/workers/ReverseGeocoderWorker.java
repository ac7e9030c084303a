/*
 * Fills in a formatted address for the input coordinates by calling the reverse geocoding
 * endpoint. This happens only when the coordinates are not both zero and the input address is
 * empty or equals the address a bare Location reports. It always returns success: on a non-empty
 * response the output holds the coordinates and the first result's address. Otherwise the input
 * data passes through unchanged, including after network errors.
 */
package com.renredor.deliveries.workers;

import android.content.Context;

import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.renredor.deliveries.data.Location;
import com.renredor.deliveries.data.networking.responses.ReverseGeocodeResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import text.StringUtils;

public class ReverseGeocoderWorker extends LongRunningWorker {

    ReverseGeocoderWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {

        Data inputData = getInputData();
        // Missing coordinates default to 0.0, which the check below treats as no location.
        double latitude = inputData.getDouble("latitude", 0.0);
        double longitude = inputData.getDouble("longitude", 0.0);
        String formattedAddress = inputData.getString("formatted_address");

        Location mapLocation = new Location(latitude, longitude, null);

        // The coordinates may be (0.0; 0.0). Nothing to do with this point.
        boolean locationValid = latitude != 0.0 || longitude != 0.0;
        // An address counts as real only if it differs from the one a Location built without an
        // address returns.
        boolean addressValid = !StringUtils.isEmpty(formattedAddress) && !mapLocation.getFormattedAddress().equals(formattedAddress);

        if (locationValid && !addressValid) {

            Map<String, String> params = new HashMap<>();
            params.put("latitude", String.valueOf(latitude));
            params.put("longitude", String.valueOf(longitude));

            try {
                ReverseGeocodeResponse result = restApi.reverse(params).execute().body();

                if (result != null && !result.getLocations().getData().isEmpty()) {
                    inputData = new Data.Builder()
                            .putDouble("latitude", latitude)
                            .putDouble("longitude", longitude)
                            .putString("formatted_address", result.getLocations().getData().get(0).getFormattedAddress())
                            .build();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return Result.success(inputData);
    }
}
