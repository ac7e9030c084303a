/*
 * Writes a given PreferencesFragment straight into a SettingsActivity's preferencesFragment field,
 * filling the activity from outside.
 */
package com.renredor.deliveries.settings;

import androidx.annotation.NonNull;

import app.settings.PreferencesFragment;

public final class SettingsInjector {
    public static void setSettings(@NonNull SettingsActivity target, @NonNull PreferencesFragment preferencesFragment) {
        target.preferencesFragment = preferencesFragment;
    }
}
