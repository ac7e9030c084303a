/*
 * Login reply carrying a Profile and a token. Its fields have no constructor or setter in this
 * class.
 */
package com.renredor.deliveries.data.networking.responses;

import com.renredor.deliveries.data.Profile;

public class LoginResponse extends BaseResponse {

    private Profile profile;

    private String token;

    public Profile getProfile() {
        return profile;
    }

    public String getToken() {
        return token;
    }
}
