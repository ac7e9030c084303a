/*
 * Callbacks through which the presenter drives the settings screen: loading state, error or status
 * messages, and the list of loaded preferences.
 */
package app.settings;

import androidx.preference.Preference;

import java.util.List;

public interface PreferencesView
{
    void setLoading(boolean loading);
    void showError(String errorText);
    void showPreferences(List<Preference> preferences);

    /**
     * Every method is empty, so a presenter that points here after clear() drops its callbacks.
     */
    PreferencesView NONE = new PreferencesView()
    {
        @Override
        public void setLoading(boolean loading)
        {

        }

        @Override
        public void showError(String errorText)
        {

        }

        @Override
        public void showPreferences(List<Preference> preferences)
        {

        }
    };
}
