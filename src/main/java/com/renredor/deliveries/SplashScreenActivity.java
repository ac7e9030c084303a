/*
 * Routes app start by the stored token. It has no drawer, since getRootViewId stays 0, and it
 * finishes at once after starting the next screen.
 */
package com.renredor.deliveries;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.renredor.deliveries.deliveries.DeliveriesActivity;

/**
 * The launcher: opens the sign-in screen when no one is signed in, otherwise the main screen.
 */
public class SplashScreenActivity extends NavigationDrawerActivity {

    /**
     * New task plus clear task drops every activity in the app's task, so the splash starts from
     * scratch and back cannot return to the old screens.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, SplashScreenActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.loading;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (TextUtils.isEmpty(userContext.getToken())) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else {
            startActivity(new Intent(this, DeliveriesActivity.class));
            finish();
        }
    }
}
