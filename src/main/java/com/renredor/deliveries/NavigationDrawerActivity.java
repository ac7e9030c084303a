package com.renredor.deliveries;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import javax.inject.Inject;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;
import executors.AppExecutors;
import util.Analytics;

/**
 * Base of the app's screens: injects them, sets the layout (with its binding where the layout has
 * one) and injects their fragments.
 */
public abstract class NavigationDrawerActivity extends AppCompatActivity
        implements View.OnClickListener, HasAndroidInjector {

    @Inject
    DispatchingAndroidInjector<Object> androidInjector;
    @Inject
    protected UserContext userContext;
    @Inject
    protected AppExecutors appExecutors;
    @Inject
    protected Analytics analytics;

    protected LocalBroadcastManager broadcastManager;

    protected ViewDataBinding binding;

    protected abstract int getLayoutId();

    protected int getRootViewId() {
        return 0;
    }

    protected int getTitleResId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        broadcastManager = LocalBroadcastManager.getInstance(this);
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, getLayoutId());
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Tells the delivery sync that the user is active, which delays its next run.
     */
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.example.deliveries.UI_INTERACTION"));
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }
}
