/*
 * A page of changed deliveries plus two page-token strings. All three are stored as received and
 * returned unchanged, and nothing here checks which token is set.
 */
package com.renredor.deliveries.data.networking.responses;

public class DeliveriesChangesResponse extends BaseResponse {
    /**
     * Deliveries come wrapped in DeliveriesPagination rather than a plain list.
     */
    private final DeliveriesPagination changes;
    private final String nextPageToken;
    private final String newStartPageToken;

    public DeliveriesChangesResponse(DeliveriesPagination changes, String nextPageToken, String newStartPageToken) {
        this.changes = changes;
        this.nextPageToken = nextPageToken;
        this.newStartPageToken = newStartPageToken;
    }

    public DeliveriesPagination getChanges() {
        return changes;
    }

    public String getNewStartPageToken() {
        return newStartPageToken;
    }

    public String getNextPageToken() {
        return nextPageToken;
    }
}
