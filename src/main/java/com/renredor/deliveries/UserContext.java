package com.renredor.deliveries;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renredor.deliveries.data.Organization;
import com.renredor.deliveries.data.Profile;
import com.renredor.deliveries.data.networking.responses.LoginResponse;

import org.joda.time.LocalDate;

import java.util.ArrayList;

/**
 * The signed-in user's session: API token, profile, push token and the selected date, kept in
 * SharedPreferences so that they survive restarts.
 */
public class UserContext {

    private static final long PUSH_TOKEN_MAX_AGE = 24 * 60 * 60 * 1000L;

    private final Context context;
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();
    private final SelectedDate selectedDate = new SelectedDate();
    private MutableLiveData<ArrayList<Organization>> organizations;

    public UserContext(Context context) {
        this.context = context.getApplicationContext();
        this.preferences = context.getSharedPreferences("user_context", Context.MODE_PRIVATE);
    }

    public String getToken() {
        return preferences.getString("token", null);
    }

    public String getAuthToken() {
        return getToken();
    }

    public void saveLogin(LoginResponse login) {
        preferences.edit()
                .putString("token", login.getToken())
                .putString("profile", gson.toJson(login.getProfile()))
                .apply();
    }

    public Profile getUser() {
        return gson.fromJson(preferences.getString("profile", null), Profile.class);
    }

    public Integer getUserId() {
        Profile user = getUser();
        return user == null ? null : user.getId();
    }

    public String getUserName() {
        Profile user = getUser();
        return user == null ? null : user.getName();
    }

    public String getEmail() {
        Profile user = getUser();
        return user == null ? null : user.getEmail();
    }

    public String getPushToken() {
        return preferences.getString("push_token", null);
    }

    public void savePushToken(String token) {
        if (token != null && !token.equals(getPushToken())) {
            preferences.edit().putString("push_token", token).remove("push_token_registered_at").apply();
        }
    }

    public boolean isPushTokenStale() {
        return System.currentTimeMillis() - preferences.getLong("push_token_registered_at", 0) > PUSH_TOKEN_MAX_AGE;
    }

    public void setPushTokenRegisteredAt(long time) {
        preferences.edit().putLong("push_token_registered_at", time).apply();
    }

    /**
     * The user's organizations as the last organizations load saved them (null before the first).
     */
    public LiveData<ArrayList<Organization>> getOrganizations() {
        if (organizations == null) {
            organizations = new MutableLiveData<>(gson.fromJson(preferences.getString("organizations", null),
                    new TypeToken<ArrayList<Organization>>() {}.getType()));
        }
        return organizations;
    }

    /**
     * Saves the list and hands it to the observers; called on the main thread (API callbacks).
     */
    public void updateOrganizations(ArrayList<Organization> list) {
        preferences.edit().putString("organizations", gson.toJson(list)).apply();
        getOrganizations();
        organizations.setValue(list);
    }

    public SelectedDate getApi() {
        return selectedDate;
    }

    /**
     * Clears the session, but for the device's push token, and opens the sign-in screen in a new
     * task. Callable from any thread.
     */
    public void logout() {
        preferences.edit().clear().putString("push_token", getPushToken()).commit();
        organizations = null;
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * The date whose deliveries the screens show; today until the user picks another.
     */
    public static class SelectedDate {

        private LocalDate selectedDate = LocalDate.now();

        public LocalDate getSelectedDate() {
            return selectedDate;
        }

        public void setSelectedDate(LocalDate selectedDate) {
            this.selectedDate = selectedDate;
        }

        /**
         * The selected date as the API and the local queries write it, "yyyy-MM-dd".
         */
        public String getToken() {
            return selectedDate.toString("yyyy-MM-dd");
        }
    }
}
