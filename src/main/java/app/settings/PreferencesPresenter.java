package app.settings;

import android.content.Context;

import androidx.preference.Preference;

import com.renredor.deliveries.CallbackResponseHandler;
import com.renredor.deliveries.R;
import com.renredor.deliveries.data.ListPreference;
import com.renredor.deliveries.data.contracts.Callback;
import com.renredor.deliveries.data.networking.RestApi;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads server-defined preferences and saves edits back through the REST API. The last known
 * values are kept in an in-memory cache keyed by preference key.
 */
public class PreferencesPresenter extends BasePreferencesPresenter
{
    private final Context context;
    private final RestApi api;
    /**
     * Starts as NONE and goes back to NONE on clear(). Callbacks that arrive while no fragment is
     * attached therefore reach a no-op view.
     */
    private PreferencesView view = PreferencesView.NONE;

    /**
     * Filled only from loaded "list" entries and from successful saves. getString() reads from it.
     */
    private final HashMap<String, String> cache = new HashMap<>();
    private final Gson converter = new Gson();

    PreferencesPresenter(Context context, RestApi api)
    {
        this.context = context;
        this.api = api;
    }

    @Override
    public void attach(PreferencesView view)
    {
        this.view = view;
    }

    @Override
    public void clear()
    {
        this.view = PreferencesView.NONE;
    }

    /**
     * Falls back to defValue when the key was never loaded or saved, or when a null value was
     * cached for it.
     */
    @Override
    public String getString(String key, String defValue)
    {
        String value = cache.get(key);
        return value != null ? value : defValue;
    }

    /**
     * Sends the pair as a PATCH to "preferences". The cache changes only in onSuccess, so after a
     * failed save getString() still returns the previous value.
     */
    @Override
    public void putString(final String key, final String value)
    {
        view.setLoading(true);

        HashMap<String, String> body = new HashMap<>();
        body.put("key", key);
        body.put("value", value);

        // The callbacks read the view field when the response arrives, not when the request is
        // made.
        api.patch("preferences", body).enqueue(new CallbackResponseHandler<>(new Callback<JsonElement, String>()
        {
            @Override
            public void onFail(String data)
            {
                view.showError(data);
                view.setLoading(false);
            }

            @Override
            public void onSuccess(JsonElement data)
            {
                cache.put(key, value);
                view.showError(context.getString(R.string.saved));
                view.setLoading(false);
            }
        }));
    }

    @Override
    void loadPreferences(final Context prefContext)
    {
        Callback<JsonElement, String> callback = new Callback<JsonElement, String>()
        {
            @Override
            public void onFail(String data)
            {
                view.showError(data);
            }

            @Override
            public void onSuccess(JsonElement data)
            {
                // A null response, or one where data is not an array, is ignored. The view gets
                // neither preferences nor an error.
                if (data != null && data.isJsonArray())
                {
                    ArrayList<Preference> result = new ArrayList<>();

                    for (JsonElement preferenceResponse : data.getAsJsonArray())
                    {
                        // Entries that are not objects are skipped.
                        if (preferenceResponse.isJsonObject())
                        {
                            String type = preferenceResponse.getAsJsonObject().get("type").getAsString();
                            // Only "list" is turned into a row. Entries of any other type are
                            // dropped silently.
                            switch (type)
                            {
                                case "list":
                                    ListPreference listPreference = converter.fromJson(preferenceResponse, ListPreference.class);
                                    androidx.preference.ListPreference result_ = new androidx.preference.ListPreference(prefContext);
                                    result_.setKey(listPreference.key);
                                    result_.setTitle(listPreference.title);
                                    result_.setDialogTitle(listPreference.dialogTitle);
                                    result_.setDialogMessage(listPreference.dialogMessage);
                                    result_.setEntries(listPreference.entries);
                                    result_.setEntryValues(listPreference.entryValues);
                                    result_.setValue(listPreference.value);
                                    result_.setSummary(listPreference.summary);

                                    // With no server-supplied summary, a SimpleSummaryProvider
                                    // fills it instead.
                                    if (listPreference.summary == null)
                                    {
                                        result_.setSummaryProvider(androidx.preference.ListPreference.SimpleSummaryProvider.getInstance());
                                    }

                                    result.add(result_);

                                    // Seeds the cache so getString() returns the loaded value before the
                                    // user edits anything.
                                    cache.put(listPreference.key, listPreference.value);

                                    break;
                            }
                        }
                    }

                    // Reached even with an empty list, so the fragment can hide the cloud
                    // category.
                    view.showPreferences(result);
                }
            }
        };

        api.get("preferences").enqueue(new CallbackResponseHandler<>(callback));
    }
}
