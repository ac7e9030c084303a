package com.renredor.deliveries;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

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

    protected ViewDataBinding binding;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, getLayoutId());
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }
}
