/*
 * Runs an address search whose results come from two places: stored deliveries looked up by
 * address, and a remote autocomplete call through RestApi. Text changes drive it: short queries
 * search stored deliveries at once, while longer ones are debounced and sent remotely. Remote
 * results are merged with stored addresses before reaching the GeocoderViewModel. A ViewPager
 * hosts the pages, and the back key walks back through them. A LocationService connection is held
 * from onResume to onPause.
 */
package com.renredor.deliveries.geocoder;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renredor.deliveries.CallbackResponseHandler;
import com.renredor.deliveries.LocationService;
import com.renredor.deliveries.NavigationDrawerActivity;
import com.renredor.deliveries.R;
import com.renredor.deliveries.data.Location;
import com.renredor.deliveries.data.LocationExtended;
import com.renredor.deliveries.data.contracts.Callback;
import com.renredor.deliveries.data.contracts.Delivery;
import com.renredor.deliveries.data.contracts.Place;
import com.renredor.deliveries.data.networking.RestApi;
import com.renredor.deliveries.data.networking.responses.AutocompleteResponse;
import com.renredor.deliveries.data.source.DeliveriesDataRepository;
import com.renredor.deliveries.data.source.RouteDataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

import app.geocoder.GeocoderViewModel;
import app.geo.SphericalGeometry;
import app.delivery.injection.SpeechRecognizeContract;
import util.Toasts;
import dagger.android.support.DaggerFragment;

/**
 * Address search screen.
 */
public class GeocoderActivity extends NavigationDrawerActivity {
    private ViewPager pager;
    RestApi restApi;
    FragmentsPagerAdapter pagerAdapter;
    GeocoderViewModel viewModel;
    EditText searchField;
    DeliveriesDataRepository repository;
    RouteDataSource routeDataSource;
    Location startLocation;

    /**
     * Shared between onTextChanged, which fills it, and searchRunnable, which sends it. Keys are
     * overwritten and never removed, so latitude, longitude and text keep their last values.
     */
    private final HashMap<String, String> queryParams = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.geocoder_activity;
    }

    private final Handler handler = new Handler();

    ActivityResultLauncher<Void> speechLauncher = registerForActivityResult(new SpeechRecognizeContract(), this::onSpeechResult);

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
        }
    };

    private boolean isSpeechRecognizerAvailable() {
        PackageManager packageManager = getPackageManager();
        Intent speechRecognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // resolveActivity returns null when no installed activity handles speech recognition
        // intents, so voice input is offered only when something can answer it.
        return speechRecognizerIntent.resolveActivity(packageManager) != null;
    }

    private final Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            // The hint is shown while the request is in flight and hidden on both success and
            // failure.
            viewModel.setHintShown(true);
            restApi.autocomplete(queryParams)
                    .enqueue(new CallbackResponseHandler<>(new Callback<AutocompleteResponse, String>() {
                        @Override
                        public void onSuccess(AutocompleteResponse result) {
                            viewModel.setHintShown(false);

                            String query = searchField.getText().toString();
                            // Guards against stale responses: results are shown only if the field
                            // still equals or extends the text the server answered. For example,
                            // field "Main St" after a reply for "Main" passes, while field "Ma"
                            // fails and clears the list.
                            if ((query.equals(result.getQuery()) ||
                                    query.startsWith(result.getQuery()))) {
                                showResults(query, result.getLocations().getData());
                            } else {
                                viewModel.setPlaces(new ArrayList<>());
                            }

                        }

                        @Override
                        public void onFail(String error) {
                            viewModel.setHintShown(false);

                            showError(error);
                        }
                    }));
        }
    };

    private void search(String query) {
        showResults(query, null);
    }

    private void showResults(String query, List<LocationExtended> result) {
        // Stored deliveries are fetched for the query first. The merged list is published only
        // from this callback, so a failed lookup publishes nothing.
        repository.getDeliveriesByAddress(query, new com.renredor.deliveries.data.contracts.Callback<List<? extends Delivery>, String>() {
            @Override
            public void onSuccess(List<? extends Delivery> deliveries) {
                // LinkedHashSet keeps the order places are first seen in and drops any place equal
                // to one already added.
                LinkedHashSet<Place> set = new LinkedHashSet<>();
                if (result != null) {
                    HashMap<String, Place> addresses = new HashMap<>();
                    for (Delivery d : deliveries) {
                        addresses.put(d.getAddress().getFormattedAddress(), d.getAddress());
                    }
                    for (Place place : result) {
                        Place addressInStorage = addresses.get(place.getFormattedAddress());
                        // prefer the stored address when it is the same place
                        if (addressInStorage != null &&
                                addressInStorage.getFormattedAddress().equals(place.getFormattedAddress()) &&
                                SphericalGeometry.distanceMeters(place.getLatLng(), addressInStorage.getLatLng()) < 50) {
                            set.add(addressInStorage);
                        } else {
                            set.add(place);
                        }
                    }
                } else {
                    for (Delivery d : deliveries) {
                        set.add(d.getAddress());
                    }
                }

                viewModel.setPlaces(new ArrayList<>(set));
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // The start point is read on every keystroke, so the latest route start is sent with
            // the remote search. If it is null, the previous coordinates stay in queryParams.
            startLocation = routeDataSource.getStartPoint();
            if (startLocation != null) {
                queryParams.put("latitude", String.valueOf(startLocation.getLatitude()));
                queryParams.put("longitude", String.valueOf(startLocation.getLongitude()));
            }
            // Queries longer than three characters go to the server after a one-second pause, and
            // each keystroke cancels the pending request. For example, "Main" (4 characters) is
            // sent 1000 ms after the last edit, while "Mai" cancels any pending request and
            // searches stored deliveries only.
            if (s.length() > 3) {
                queryParams.put("text", s.toString());
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(searchRunnable, 1000);
            } else {
                handler.removeCallbacks(searchRunnable);
                search(s.toString());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            viewModel.setQuery(s.toString());
        }
    };

    private void onSpeechResult(String result) {
        analytics.logEvent("voice_input");
        // Recognized speech is appended to the current text, and setText fires the text watcher,
        // so it starts a search just as typing does.
        searchField.setText(String.format("%s%s", searchField.getText(), result));
    }

    void showError(String error) {
        Toasts.show(this, error);
    }

    @Override
    public void onBackPressed() {
        // Back steps one page left in the pager. Only on the first page does it cancel and close
        // the activity.
        if (pager.getCurrentItem() > 0) {
            pager.setCurrentItem(pager.getCurrentItem() - 1);
        } else {
            onBackPressed(null);
        }
    }

    public void onBackPressed(View view) {
        setResult(RESULT_CANCELED);
        finish();
    }

    public void onChangePageClicked(View view) {
        viewModel.togglePage(pager);
    }

    public void onClearTextClicked(View view) {
        searchField.setText("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pager = findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(viewModel);

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        searchField = findViewById(R.id.search_src);
        searchField.addTextChangedListener(textWatcher);
        // The watcher is attached before the intent's query is written, so setting that text
        // triggers the same search path as typing.
        searchField.requestFocus();

        if (getIntent() != null) {
            searchField.setText(getIntent().getStringExtra("query"));
        } else {
            search(searchField.getText().toString());
        }
    }

    public void onDisplaySpeechRecognizerClicked(View v) {
        if (isSpeechRecognizerAvailable()) {
            speechLauncher.launch(null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Unbinding here pairs with bindService in onResume, and each resume binds again.
        unbindService(serviceConnection);
    }

    @Override
    protected void onResume() {
        super.onResume();

        viewModel.setShowClearButton(isSpeechRecognizerAvailable());
        binding.setVariable(56, viewModel);

        Intent intent = new Intent(this, LocationService.class);
        bindService(intent, serviceConnection,
                BIND_AUTO_CREATE);
    }

    static class FragmentsPagerAdapter extends FragmentPagerAdapter {
        /**
         * Pages are fixed at construction. getItem returns the same fragment instances each time,
         * and the page count is the number of fragments passed in.
         */
        private final DaggerFragment[] fragments;

        FragmentsPagerAdapter(FragmentManager fm, DaggerFragment... fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }
    }
}
