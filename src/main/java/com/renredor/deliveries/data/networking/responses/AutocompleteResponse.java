/*
 * Autocomplete reply pairing the query string with a paginated list of LocationExtended results,
 * both fixed at construction.
 */
package com.renredor.deliveries.data.networking.responses;

import com.renredor.deliveries.data.LocationExtended;

public class AutocompleteResponse extends BaseResponse {

    private final String query;

    private final Pagination<LocationExtended> locations;

    public AutocompleteResponse(String query, Pagination<LocationExtended> locations) {
        this.query = query;
        this.locations = locations;
    }

    public Pagination<LocationExtended> getLocations() {
        return locations;
    }

    public String getQuery() {
        return query;
    }
}
