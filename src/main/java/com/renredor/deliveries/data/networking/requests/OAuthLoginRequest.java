/*
 * Request body carrying a single OAuth token string.
 */
package com.renredor.deliveries.data.networking.requests;

public class OAuthLoginRequest implements ApiRequest {

    String token;

    public OAuthLoginRequest(String token) {
        this.token = token;
    }
}
