package app.settings;

import android.content.Context;

import com.renredor.deliveries.DataListener;

/**
 * Presenter contract for the preferences screen, driven by PreferencesFragment.
 */
public abstract class BasePreferencesPresenter
        extends x0.c_2
        implements DataListener<PreferencesView>
{
    /**
     * Called by the fragment after it publishes itself, each time J1() runs.
     */
    abstract void loadPreferences(Context context);
}
