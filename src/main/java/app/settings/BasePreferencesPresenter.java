package app.settings;

import android.content.Context;

import com.renredor.deliveries.DataListener;

/**
 * Presenter contract for the preferences screen, driven by PreferencesFragment.
 */
public abstract class BasePreferencesPresenter
        extends androidx.preference.PreferenceDataStore
        implements DataListener<PreferencesView>
{
    /**
     * Called by the fragment after it attaches itself, each time onResume() runs.
     */
    abstract void loadPreferences(Context context);
}
