/*
 * Signs a driver in with a Google account and exchanges the account's ID token for an app login.
 * onCreate signs out any cached Google account, wires up the sign-in button and the privacy link,
 * and sets up the background map. Clicking the button launches the Google sign-in activity under
 * request code 1. The returned account's ID token is posted to googleLogin. A non-null response
 * body is saved into userContext, push-token storage is queued and the splash screen opens with a
 * shared map transition. A null body, and each error callback, shows a toast, hides the progress
 * view and logs a login_failed event.
 */
package com.renredor.deliveries;

import android.app.ActivityOptions;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.tasks.Task;
import com.renredor.deliveries.data.networking.ResponseCallback;
import com.renredor.deliveries.data.networking.RestApi;
import com.renredor.deliveries.data.networking.requests.OAuthLoginRequest;
import com.renredor.deliveries.data.networking.responses.BaseResponse;
import com.renredor.deliveries.data.networking.responses.LoginResponse;
import com.renredor.deliveries.workers.StorePushTokenWorker;

import java.io.IOException;

import javax.inject.Inject;

import map.MapCameraHelper;
import retrofit2.Response;
import util.Toasts;

public class LoginActivity extends NavigationDrawerActivity {

    @Inject
    RestApi api;
    /**
     * Built in onCreate from the map view under the transition name "map", and reused when
     * starting the splash screen.
     */
    ActivityOptions transitionOptions;

    private GoogleSignInClient signInClient;
    private View progressView;

    private final String tag = getClass().getSimpleName();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * Request code 1 must match the check in onActivityResult.
     */
    private void launchSignIn() {
        Intent signInIntent = signInClient.getSignInIntent();
        startActivityForResult(signInIntent, 1);
    }

    @Override
    public void onClick(View view) {
        // super.onClick runs first so the drawer's own click handling still works. Only the
        // sign-in button is handled here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.google_sign_in_button:
                launchSignIn();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // The task returned here is already complete, so getResult below reads it right away
            // and throws ApiException on failure.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            if (account != null) {
                signInWithAccount(account);
            } else {
                Toast.makeText(this, "Empty result from Google Services. Please try again later", Toast.LENGTH_SHORT).show();
            }
        } catch (ApiException e) {
            // Shows only the numeric status code from Google Play services to the user.
            Toast.makeText(this, "Google Services: " + e.getStatusCode(), Toast.LENGTH_SHORT).show();
            // The ApiException status code indicates the detailed failure reason.
            Log.w(tag, "signInResult:failed code=" + e.getStatusCode());
        }
    }

    /**
     * The view argument is unused and exists only to fit the click listener method reference.
     */
    private void openPrivacyPolicy(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://deliveries.example/privacy/"));
        // Adds the new-task flag before the link is opened in a viewer.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the map view to exist once super.onCreate has set the layout.
        transitionOptions = ActivityOptions.makeSceneTransitionAnimation(this, findViewById(R.id.map), "map");
        progressView = findViewById(R.id.login_progress);

        SignInButton signInButton = (SignInButton) findViewById(R.id.google_sign_in_button);
        if (signInButton != null) {
            signInButton.setOnClickListener(this);
        }

        // Configure sign-in options with the app's OAuth client id.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.google_oauth_client_id))
                .requestEmail()
                .build();

        // Build a GoogleSignInClient with the options specified by gso.
        signInClient = GoogleSignIn.getClient(this, gso);
        try {
            // Clears any previously signed-in Google account, so each sign-in goes through the
            // account chooser again. A failure here is only printed.
            signInClient.signOut();
        } catch (Exception ex) { ex.printStackTrace();}

        TextView privacyPolicy = findViewById(R.id.privacy_policy);
        privacyPolicy.setOnClickListener(this::openPrivacyPolicy);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(this::setupMap);
        }

    }

    private void setupMap(GoogleMap map) {
        MapCameraHelper.setUp(this, map);
    }

    private void setProgressVisible(boolean visible){
        progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void showProgress(boolean show){
        // Posts to the main thread so network callbacks running on other threads can toggle the
        // view.
        appExecutors.mainThread().execute(() -> setProgressVisible(show));
    }

    private void signInWithAccount(GoogleSignInAccount account) {
        showProgress(true);
        analytics.logEvent("login");
        // The ID token is present because onCreate requested it with requestIdToken. It is the
        // only credential sent to the server.
        String idToken = account.getIdToken();
        OAuthLoginRequest oAuthLoginRequest = new OAuthLoginRequest(idToken);
        api.googleLogin(oAuthLoginRequest).enqueue(new ResponseCallback<LoginResponse>() {

            // A null body counts as a failed login even though the HTTP call succeeded.
            private void handleLoginResponse(LoginResponse result) {
                if (result != null) {
                    // Saves the login before StorePushTokenWorker is queued and before the splash
                    // screen starts.
                    userContext.saveLogin(result);
                    StorePushTokenWorker.enqueue();
                    final Intent intent = SplashScreenActivity.createIntent(LoginActivity.this);
                    startActivity(intent, transitionOptions.toBundle());
                } else {
                    Toasts.show(LoginActivity.this, "Login failed. Please try again later");
                    analytics.logEvent("login_failed");
                }
            }

            @Override
            public void success(Response<LoginResponse> response) {
                LoginResponse result = response.body();
                // The body is read on the callback thread and handled on the main thread. Because
                // the progress hide below is posted after it, the response is handled first and
                // the view is hidden second.
                appExecutors.mainThread().execute(() -> handleLoginResponse(result));
                showProgress(false);
            }

            @Override
            public void unexpectedError(Throwable t) {
                Toasts.show(LoginActivity.this, t.getMessage());
                showProgress(false);
                analytics.logEvent("login_failed");
            }

            @Override
            public void networkError(IOException ioe) {
                Toasts.show(LoginActivity.this, ioe.getMessage());
                showProgress(false);
                analytics.logEvent("login_failed");
            }

            @Override
            public void clientError(Response<?> response, BaseResponse errorResponse) {
                // Client and server errors show fixed messages, and errorResponse is ignored.
                Toasts.show(LoginActivity.this, "Client error. Please try again later");
                showProgress(false);
                analytics.logEvent("login_failed");
            }

            @Override
            public void serverError(Response<?> response, BaseResponse errorResponse) {
                Toasts.show(LoginActivity.this, "Server error. Please try again later");
                showProgress(false);
                analytics.logEvent("login_failed");
            }
        });
    }

}
