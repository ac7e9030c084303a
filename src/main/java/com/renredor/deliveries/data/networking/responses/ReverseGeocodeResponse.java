/*
 * Reverse-geocoding reply holding a paginated list of LocationExtended results; it has the same
 * shape as AutocompleteResponse, without the query.
 */
package com.renredor.deliveries.data.networking.responses;

import com.renredor.deliveries.data.LocationExtended;

public class ReverseGeocodeResponse extends BaseResponse {

    private final Pagination<LocationExtended> locations;

    public ReverseGeocodeResponse(Pagination<LocationExtended> locations) {
        this.locations = locations;
    }

    public Pagination<LocationExtended> getLocations() {
        return locations;
    }
}
