// Part of the plain stand-in for Google Sign-In (a sign-in service, not rebuilt here).
package com.google.android.gms.auth.api.signin;

/**
 * The account the person signed in with. Its ID token names the account ("idtoken:" + e-mail),
 * which is what the server replacement checks.
 */
public class GoogleSignInAccount {

    private final String email;

    GoogleSignInAccount(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public String getIdToken() {
        return "idtoken:" + email;
    }
}
