/*
 * Robolectric tests of GeocoderActivity, a place search that returns the chosen place as the
 * activity's result. Results come from the test server and from the signed-in user's stored
 * delivery addresses. openSearch opens the activity from GeocoderIntentBuilder's intent. It then
 * persists one delivery through the activity's repository and waits for the repository's observer,
 * so stored-address matches exist before any query. Queries are typed or spoken into the search
 * field, followed by a one-second looper step for the debounce. Results are read back from the
 * ListAdapters of the pager's list and map pages.
 */
package com.renredor.deliveries.geocoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.renredor.deliveries.R;
import com.renredor.deliveries.ServerRule;
import com.renredor.deliveries.UserContext;
import com.renredor.deliveries.WorkManagerReset;
import com.renredor.deliveries.data.Address;
import com.renredor.deliveries.data.Delivery;
import com.renredor.deliveries.data.Location;
import com.renredor.deliveries.data.LocationExtended;
import com.renredor.deliveries.data.contracts.Place;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.geocoder.GeocoderIntentBuilder;

@RunWith(RobolectricTestRunner.class)
public class GeocoderActivityTest {

    @Rule
    public WorkManagerReset workManagerReset = new WorkManagerReset();
    @Rule
    public ServerRule server = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /** The server's "Van Gogh Museum", stored as the address of one of the user's deliveries. */
    private static final String VAN_GOGH = "Museumplein 6, 1071 DJ Amsterdam, Netherlands";

    /**
     * Set by openSearch, which every test calls first.
     */
    private GeocoderActivity screen;

    /** Signs in, opens the search and stores one delivery at the Van Gogh Museum's address. */
    private void openSearch() throws Exception {
        server.signIn("anna@example.test");
        screen = Robolectric.buildActivity(GeocoderActivity.class,
                new GeocoderIntentBuilder().createIntent(app)).setup().get();
        // The user id comes from UserContext after sign-in, so the stored address belongs to the
        // signed-in user.
        Delivery stored = new Delivery(7, new UserContext(app).getUserId(), null, "D7", "2024-05-01",
                new Address(1, VAN_GOGH, 52.35840, 4.88110), Delivery.Status.New, "New",
                null, null, null, false, null, null, null, null);
        // The observer is registered before persisting, so the save notification cannot be missed.
        AtomicBoolean saved = new AtomicBoolean();
        screen.repository.registerObserver(() -> saved.set(true));
        screen.repository.persistDeliveries(Collections.singletonList(stored));
        ServerRule.await(saved::get);
    }

    /** Types the text and lets the debounce pass. */
    private void type(String text) {
        ((EditText) screen.findViewById(R.id.search_src)).setText(text);
        // Moving the simulated clock on by one second runs the search that the debounce scheduled.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private RecyclerView list(int page) {
        // Page 0 is the list tab and page 1 the map tab. Both keep their result cards in a
        // search_results RecyclerView.
        return screen.pagerAdapter.getItem(page).requireView().findViewById(R.id.search_results);
    }

    @SuppressWarnings("unchecked")
    private List<Place> shown(int page) {
        // getCurrentList is the list last submitted to the adapter, which can be ahead of the
        // laid-out children. The row checks therefore also wait on getChildCount.
        return ((ListAdapter<Place, ?>) list(page).getAdapter()).getCurrentList();
    }

    @Test
    public void spokenSearchShowsServerAndStoredMatchesAndTappingOneReturnsIt() throws Exception {
        openSearch();
        // Said into the speech recognizer: its text is appended to the field.
        ComponentName recognizer = new ComponentName("com.example.speech", "com.example.speech.Recognizer");
        IntentFilter filter = new IntentFilter(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Registering an activity with an ACTION_RECOGNIZE_SPEECH filter in the default category
        // lets the screen's speech intent resolve.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(recognizer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(recognizer, filter);
        // The day's route starts in the Vondelpark, from where the found places are measured.
        screen.routeDataSource.setStartPoint(new Location(52.35795, 4.86856, "Vondelpark"));
        screen.onDisplaySpeechRecognizerClicked(null);
        Intent asked = shadowOf(screen).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        ArrayList<String> heard = new ArrayList<>(Collections.singletonList("Museumplein"));
        // The recognizer answers RESULT_OK with a one-element EXTRA_RESULTS list. The looper step
        // after it lets the debounced search run.
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Two matches come back: the server's place comes first as a LocationExtended, and the
        // stored address follows as an Address.
        ServerRule.await(() -> shown(0).size() == 2);
        // The server knows two places on the square; its Van Gogh Museum is the stored address.
        Place stedelijk = shown(0).get(0);
        Place vanGogh = shown(0).get(1);
        assertTrue(stedelijk instanceof LocationExtended);
        assertEquals("Museumplein 10, 1071 DJ Amsterdam, Netherlands", stedelijk.getFormattedAddress());
        assertTrue(vanGogh instanceof Address);
        assertEquals(VAN_GOGH, vanGogh.getFormattedAddress());

        // Rows are checked only after the RecyclerView has laid out both children, not just after
        // the adapter's list is set.
        ServerRule.await(() -> list(0).getChildCount() == 2);
        // A found place's row shows its name, address and distance; a stored address's row, the address alone.
        assertEquals(List.of("Stedelijk Museum", stedelijk.getFormattedAddress(), "0.77 km"), texts(list(0).getChildAt(0)));
        assertEquals(List.of(VAN_GOGH), texts(list(0).getChildAt(1)));
        // Tapping the stored row finishes the activity with RESULT_OK and the shown Address under
        // the location extra.
        list(0).getChildAt(1).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(vanGogh, shadowOf(screen).getResultIntent().getSerializableExtra("location"));
    }

    @Test
    public void shortTextListsStoredAddressesOnlyAndNoMatchEmptiesTheList() throws Exception {
        openSearch();
        type("Westerkerk");
        // A query this long reaches the server, and its one match is a found place, a
        // LocationExtended.
        ServerRule.await(() -> shown(0).size() == 1 && shown(0).get(0) instanceof LocationExtended);
        // "Dam" is in the stored "...Amsterdam..."; the server's Dam Square is not asked for.
        type("Dam");
        // The three-letter query matches only the stored address, which is an Address.
        ServerRule.await(() -> shown(0).size() == 1 && shown(0).get(0) instanceof Address);
        assertEquals(VAN_GOGH, shown(0).get(0).getFormattedAddress());
        type("Nowhere street");
        // A query with no match empties the list instead of keeping the earlier results.
        ServerRule.await(() -> shown(0).isEmpty());
        // Clearing the text lists every stored address again.
        screen.onClearTextClicked(null);
        ServerRule.await(() -> shown(0).size() == 1);
    }

    @Test
    public void textCutToThreeLettersWithinTheDebounceAsksTheServerNothing() throws Exception {
        openSearch();
        ((EditText) screen.findViewById(R.id.search_src)).setText("Westerkerk");
        type("Dam");
        ServerRule.await(() -> shown(0).size() == 1 && shown(0).get(0) instanceof Address);
        assertEquals(View.GONE, screen.viewModel.getHintVisibility());
        assertEquals(VAN_GOGH, shown(0).get(0).getFormattedAddress());
    }

    @Test
    public void mapTabMarksEveryResultAndTheSelectedMarkerFollowsTheCards() throws Exception {
        openSearch();
        type("Museum");
        // More than two results are needed so that a marker tagged with index 2 exists.
        ServerRule.await(() -> shown(0).size() > 2);
        // With a null view, onChangePageClicked switches to the map page, page 1.
        screen.onChangePageClicked(null);
        GoogleMap map = ((SupportMapFragment) screen.pagerAdapter.getItem(1).getChildFragmentManager()
                .findFragmentById(R.id.map)).getGoogleMap();
        // The map tab draws in frames: let a second pass.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // One marker per result plus one more: the extra one is the selected card's marker, tagged
        // with its Place, while the others are tagged with their Integer index.
        assertEquals(shown(1).size() + 1, map.getMarkers().size());
        // The first card starts out selected.
        assertSame(shown(1).get(0), selected(map).getTag());

        Marker third = null;
        for (Marker marker : map.getMarkers()) {
            if (Integer.valueOf(2).equals(marker.getTag())) third = marker;
        }
        // Tapping the marker tagged 2 selects the third card. The Place-tagged marker then carries
        // shown(1).get(2) and stands at the tapped marker's position.
        map.performMarkerClick(third);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertSame(shown(1).get(2), selected(map).getTag());
        assertEquals(third.getPosition(), selected(map).getPosition());

        // Back steps to the list tab, then cancels.
        screen.onBackPressed();
        assertEquals(0, ((ViewPager) screen.findViewById(R.id.pager)).getCurrentItem());
        screen.onBackPressed();
        // The second back press finishes the activity with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    /** The texts the view shows. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only visible TextViews count, which leaves out a stored address row's hidden views and
        // gives the one-element list the first test expects.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** The marker of the selected card: the one that carries its place. */
    private static Marker selected(GoogleMap map) {
        for (Marker marker : map.getMarkers()) {
            // The first marker tagged with a Place is the selected one. Markers tagged with an
            // index are skipped.
            if (marker.getTag() instanceof Place) return marker;
        }
        return null;
    }
}
