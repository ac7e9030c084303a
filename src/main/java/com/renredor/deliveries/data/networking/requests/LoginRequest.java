package com.renredor.deliveries.data.networking.requests;

/**
 * Body of the password login, {"email": ..., "password": ...}.
 */
public class LoginRequest implements ApiRequest {

    String email;

    String password;

    public LoginRequest(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
