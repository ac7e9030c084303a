package com.renredor.deliveries.settings;

import android.os.Bundle;

import com.renredor.deliveries.NavigationDrawerActivity;
import com.renredor.deliveries.R;

import app.settings.PreferencesFragment;

/**
 * The settings screen: shows the injected PreferencesFragment.
 */
public class SettingsActivity extends NavigationDrawerActivity {

    /**
     * Assigned by SettingsInjector.
     */
    PreferencesFragment preferencesFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.settings_act;
    }

    @Override
    protected int getRootViewId() {
        return R.id.settings;
    }

    @Override
    protected int getTitleResId() {
        return R.string.settings;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a restart the fragment manager brings back the earlier fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.settings, preferencesFragment)
                    .commit();
        }
    }
}
