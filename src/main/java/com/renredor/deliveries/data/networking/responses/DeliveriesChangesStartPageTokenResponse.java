/*
 * Reply carrying one start page token string, returned unchanged, plus the inherited error fields.
 */
package com.renredor.deliveries.data.networking.responses;

public class DeliveriesChangesStartPageTokenResponse extends BaseResponse {

    private final String startPageToken;

    public DeliveriesChangesStartPageTokenResponse(String startPageToken) {
        this.startPageToken = startPageToken;
    }

    public String getStartPageToken() {
        return startPageToken;
    }
}
