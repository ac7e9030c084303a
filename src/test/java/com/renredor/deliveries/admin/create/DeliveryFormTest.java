/*
 * Robolectric tests of the single-delivery form in its create and edit modes, run against the test
 * server that ServerRule provides. Each test signs in, drives the screens as a user would (clicks,
 * dialogs, activity results handed back by hand), and then checks the server's stored JSON or the
 * form's own state. Activities are built with Robolectric, so any activity the form starts must be
 * taken from the shadow's started-intent queue and built by the test itself. WorkManagerReset
 * clears process-wide state before each test, because every test shares one process.
 */
package com.renredor.deliveries.admin.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renredor.deliveries.LoginActivity;
import com.renredor.deliveries.R;
import com.renredor.deliveries.ServerRule;
import com.renredor.deliveries.WorkManagerReset;
import com.renredor.deliveries.activities.GeoIntentActivity;
import com.renredor.deliveries.admin.edit.EditDeliveryActivity;
import com.renredor.deliveries.admin.pickup_and_delivery.PickupAndDeliveryActivity;
import com.renredor.deliveries.data.Address;
import com.renredor.deliveries.data.Delivery;
import com.renredor.deliveries.data.Organization;
import com.renredor.deliveries.data.networking.responses.LoginResponse;
import com.renredor.deliveries.geocoder.GeocoderActivity;
import com.renredor.deliveries.ui.PlacePickerActivity;

import org.joda.time.LocalDate;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.binding.CreateDeliveryBaseBinding;
import app.deliveries.ui.ContactDialogFragment;
import app.organization.OrganizationModel;
import app.settings.AppSettings;
import app.settings.TimeWindowDialogFragment;
import deliveries.ui.DeliveryNavigator;

@RunWith(RobolectricTestRunner.class)
public class DeliveryFormTest {

    @Rule
    public WorkManagerReset workManagerReset = new WorkManagerReset();
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Read when the instance is constructed; JUnit creates a new instance for each test, so every
     * test gets the application Robolectric built for it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by the tests that keep their sign-in; storeDelivery, stored and openEditForm read its
     * token and profile, so these helpers work only after that assignment.
     */
    private LoginResponse login;

    /** Stores a delivery for tomorrow on the server, as the signed-in user; its id. */
    private int storeDelivery(Delivery.Status status) throws Exception {
        // Every stored delivery has the same address, and openEditForm waits for that address to
        // show, so the two must change together. The id comes straight from the server's answer.
        return server.createDelivery(login, LocalDate.now().plusDays(1), status, "1 Main Street", 52.52, 13.40, null);
    }

    private JsonObject stored(int id) throws Exception {
        // The single-delivery GET wraps the record in a "delivery" member; the tests read its
        // fields as the server stored them.
        return server.call(login.getToken(), "GET", "deliveries/" + id).getAsJsonObject("delivery");
    }

    /** Opens the edit form the way a tapped list row does (DeliveryNavigator) and waits for the load. */
    private EditDeliveryActivity openEditForm(int id) {
        // A Delivery with only an id is enough: the edit form loads everything else from the
        // server, and openEditForm's wait for the address depends on that load.
        new DeliveryNavigator(app).openDelivery(new Delivery.Builder().withId(id).build(), 0,
                new OrganizationModel(Organization.NULL, null));
        // The navigator starts the activity on the application, so the intent is taken from the
        // app's queue. Taking it also removes it from the queue, which lets a second openEditForm
        // in the same test get its own intent.
        Intent intent = shadowOf(app).getNextStartedActivity();
        EditDeliveryActivity form = Robolectric.buildActivity(EditDeliveryActivity.class, intent).setup().get();
        // The address text changes only once the server's record has arrived, which makes it a
        // sign that the load finished.
        ServerRule.await(() -> "1 Main Street".equals(text(form, R.id.address)));
        return form;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static TextInputLayout field(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Walks up from the edit text to the TextInputLayout that shows its error. If no ancestor
        // is one, the walk runs off the top of the hierarchy and throws, so only pass fields that
        // are wrapped in one.
        while (!(view instanceof TextInputLayout)) {
            view = (View) view.getParent();
        }
        return (TextInputLayout) view;
    }

    private static CreateDeliveryBaseBinding binding(Activity activity) {
        // findBinding starts at a view inside the form's layout and returns the binding that
        // layout was inflated with. That gives the tests the form's buttons and drop-downs.
        return DataBindingUtil.findBinding(activity.findViewById(R.id.options));
    }

    /** The text of the snackbar the activity shows, or null. */
    private static String snackbar(View view) {
        if (view.getId() == R.id.snackbar_text) {
            return ((TextView) view).getText().toString();
        }
        // The instanceof test in the loop condition stops the search at leaf views. The search is
        // depth-first and returns the first snackbar text it finds, so a window with no snackbar
        // yields null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = snackbar(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    private static DialogFragment dialog(FragmentActivity activity, String tag) {
        // A DialogFragment's show commits its transaction on the main looper, so the fragment can
        // be found by its tag only after the looper has run.
        ShadowLooper.idleMainLooper();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void aDeliveryWithAnAddressFromTheSearchIsStoredAndListedForItsDate() throws Exception {
        login = server.signIn("anna@example.test");
        LocalDate date = LocalDate.now().plusDays(2);
        CreateDeliveryActivity form = Robolectric.buildActivity(CreateDeliveryActivity.class,
                new CreateDeliveryActivity.Builder(app).withDate(date).withAutocomplete(true).build()).setup().get();
        assertEquals(app.getString(R.string.create_delivery), ((Toolbar) form.findViewById(R.id.toolbar)).getTitle());

        // The form opens the address search first; the user picks the first place found.
        Intent search = shadowOf(form).getNextStartedActivity();
        assertEquals(GeocoderActivity.class.getName(), search.getComponent().getClassName());
        GeocoderActivity geocoder = Robolectric.buildActivity(GeocoderActivity.class, search).setup().get();
        ((EditText) geocoder.findViewById(R.id.search_src)).setText("Museumplein");
        // Moves the paused main-looper clock forward one second, so work that the typed text
        // posted with a delay can run before the wait for results.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView results = geocoder.findViewById(R.id.search_results);
        ServerRule.await(() -> results.getChildCount() > 0);
        results.getChildAt(0).performClick();
        // Robolectric does not pass results between activities, so the geocoder's result code and
        // intent are handed to the form as the answer to the search intent.
        shadowOf(form).receiveResult(search, shadowOf(geocoder).getResultCode(), shadowOf(geocoder).getResultIntent());

        // The chosen address is saved at once.
        ServerRule.await(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertEquals(app.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
        // Filtering by delivery_date shows the delivery was stored under the date the form was
        // opened with, two days ahead.
        JsonArray listed = server.call(login.getToken(), "GET", "deliveries?delivery_date=" + date)
                .getAsJsonObject("deliveries").getAsJsonArray("data");
        assertEquals(1, listed.size());
        assertEquals("Museumplein 10, 1071 DJ Amsterdam, Netherlands", listed.get(0).getAsJsonObject()
                .getAsJsonObject("address").get("formatted_address").getAsString());
        // Without an organization, the delivery is the creator's own to drive, so their lists show it.
        assertEquals(login.getProfile().getId(), listed.get(0).getAsJsonObject().get("driver_id").getAsInt());
    }

    @Test
    public void savingWithoutAnAddressShowsTheServersFieldErrorAndTheAddressOpensASearch() throws Exception {
        login = server.signIn("anna@example.test");
        CreateDeliveryActivity form = Robolectric.buildActivity(CreateDeliveryActivity.class,
                new CreateDeliveryActivity.Builder(app).build()).setup().get();
        binding(form).saveButton.performClick();
        // Saving goes to the server, so the test polls until the server's error has reached the
        // field.
        ServerRule.await(() -> field(form, R.id.address).getError() != null);
        // The error text ends in a newline after the server's message, exactly as asserted here.
        assertEquals("The address field is required.\n", field(form, R.id.address).getError().toString());
        assertNull(field(form, R.id.client).getError());
        assertFalse(form.isFinishing());

        // The address opens the search, or the place picker when the settings ask for it.
        form.findViewById(R.id.address).performClick();
        assertEquals(GeocoderActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        // alwaysShowPlacePicker is static and lasts for the whole process. The finally sets it
        // back even if the assertion fails, so later tests still get the search.
        AppSettings.alwaysShowPlacePicker = true;
        try {
            form.findViewById(R.id.address).performClick();
            assertEquals(PlacePickerActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        } finally {
            AppSettings.alwaysShowPlacePicker = false;
        }
    }

    @Test
    public void editingChangesTheDeliveryOnTheServer() throws Exception {
        login = server.signIn("anna@example.test");
        int id = storeDelivery(Delivery.Status.New);
        EditDeliveryActivity form = openEditForm(id);
        assertEquals(app.getString(R.string.edit_delivery), ((Toolbar) form.findViewById(R.id.toolbar)).getTitle());

        // The client, typed into the contact dialog.
        form.findViewById(R.id.client).performClick();
        DialogFragment contact = dialog(form, ContactDialogFragment.TAG);
        ((EditText) contact.requireView().findViewById(R.id.client_name)).setText("Maria");
        ((EditText) contact.requireView().findViewById(R.id.client_phone)).setText("0612345678");
        contact.requireView().findViewById(R.id.ok).performClick();
        // Lets the contact result posted to the main looper reach the form before its client text
        // is checked.
        ShadowLooper.idleMainLooper();
        assertEquals("Maria", text(form, R.id.client));

        // The time window dialog's default window, accepted with OK.
        form.findViewById(R.id.time_window).performClick();
        dialog(form, TimeWindowDialogFragment.TAG).requireView().findViewById(R.id.ok).performClick();
        ShadowLooper.idleMainLooper();

        // Leaving the changed form asks first; "save" stores the changes.
        form.onBackPressed();
        // The back press shows an AlertDialog asking about the unsaved changes. Its positive
        // button is the one that saves.
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ServerRule.await(form::isFinishing);
        JsonObject stored = stored(id);
        assertEquals("Maria", stored.getAsJsonObject("client").get("name").getAsString());
        // Accepting the dialog's default window without changes must give a start at midnight of
        // the delivery's date (tomorrow, from storeDelivery), counted in epoch seconds.
        assertEquals(LocalDate.now().plusDays(1).toDateTimeAtStartOfDay().getMillis() / 1000,
                stored.get("time_window_from").getAsLong());
        // The address was not touched, so it must come back unchanged.
        assertEquals("1 Main Street", stored.getAsJsonObject("address").get("formatted_address").getAsString());
    }

    @Test
    public void aContactDialogLeftUntouchedLeavesTheFormUnchanged() throws Exception {
        login = server.signIn("anna@example.test");
        EditDeliveryActivity form = openEditForm(storeDelivery(Delivery.Status.New));
        form.findViewById(R.id.client).performClick();
        // Cancelling closes the dialog without its OK path, and that must leave the form
        // unchanged.
        dialog(form, ContactDialogFragment.TAG).requireDialog().cancel();
        ShadowLooper.idleMainLooper();
        // Nothing changed, so back leaves without asking.
        form.onBackPressed();
        assertTrue(form.isFinishing());
    }

    @Test
    public void theCompletedButtonCompletesTheDeliveryAndTheDeliverButtonUndoesIt() throws Exception {
        login = server.signIn("anna@example.test");
        int id = storeDelivery(Delivery.Status.InTransit);
        EditDeliveryActivity form = openEditForm(id);
        form.findViewById(R.id.deliveredBtn).performClick();
        ServerRule.await(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The server's status_id is compared with the enum's ordinal, so the server's numbering
        // must follow the order of Delivery.Status.
        assertEquals(Delivery.Status.Completed.ordinal(), stored(id).get("status_id").getAsInt());

        // A completed delivery's form offers to deliver it again, not to complete or restore it.
        EditDeliveryActivity completed = openEditForm(id);
        assertFalse(completed.findViewById(R.id.deliveredBtn).isShown());
        assertFalse(completed.findViewById(R.id.restoreBtn).isShown());
        assertTrue(completed.findViewById(R.id.shippingBtn).isShown());
        completed.findViewById(R.id.shippingBtn).performClick();
        ServerRule.await(completed::isFinishing);
        assertEquals(Delivery.Status.InTransit.ordinal(), stored(id).get("status_id").getAsInt());
    }

    @Test
    public void aFailedStatusChangeRestoresTheStatusAndShowsTheError() throws Exception {
        login = server.signIn("anna@example.test");
        int id = storeDelivery(Delivery.Status.InTransit);
        EditDeliveryActivity form = openEditForm(id);
        // The rule's teardown and setup are called by hand around the click. The finally brings
        // the set-up state back whether or not an assertion fails, before the rule's own teardown
        // runs.
        server.after();
        try {
            form.findViewById(R.id.deliveredBtn).performClick();
            // Polls until the model's picker-open flag clears, then idles so the status rollback
            // and the snackbar reach the views.
            ServerRule.await(() -> !form.getModel().isPickerOpen());
            ShadowLooper.idleMainLooper();
            assertEquals(Delivery.Status.InTransit, form.getModel().getStatus());
            assertFalse(form.isFinishing());
            assertTrue(form.findViewById(R.id.deliveredBtn).isShown());
            // The error's message, as an error without fields has no field text.
            assertFalse(snackbar(form.getWindow().getDecorView()).isEmpty());
        } finally {
            server.before();
        }
    }

    @Test
    public void aWaypointsFormOpensThePickerAndItsKindListOpensThePickupFormForTheDate() throws Exception {
        // The sign-in result is not kept because nothing here needs the token. login stays as the
        // instance left it.
        server.signIn("anna@example.test");
        LocalDate date = LocalDate.now().plusDays(3);
        // As the map's waypoint opens it: the place picker first, at the waypoint.
        CreateDeliveryActivity form = Robolectric.buildActivity(CreateDeliveryActivity.class,
                new CreateDeliveryActivity.Builder(app).withPlacePicker(true).withDate(date)
                        .withLatLng(new LatLng(52.37, 4.89)).build()).setup().get();
        Intent picker = shadowOf(form).getNextStartedActivity();
        assertEquals(PlacePickerActivity.class.getName(), picker.getComponent().getClassName());
        // The picker's bounds extra must contain the waypoint the form was opened at.
        assertTrue(((LatLngBounds) picker.getParcelableExtra("bounds")).contains(new LatLng(52.37, 4.89)));
        // Calls the drop-down's listener directly with a null parent and view. Position and id 1,
        // the second entry, must start the pickup-and-delivery form and close this one.
        binding(form).organizationDropdown.getOnItemClickListener().onItemClick(null, null, 1, 1);
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(PickupAndDeliveryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(date, next.getSerializableExtra("date"));
        assertTrue(form.isFinishing());
    }

    @Test
    public void aGeoLinkOpensTheFormAtItsPointOnceSignedIn() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:52.3731,4.8922?z=15"));
        // Checks that the manifest routes geo links to GeoIntentActivity, not just that the
        // activity can be built with one.
        assertEquals(GeoIntentActivity.class.getName(),
                app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        GeoIntentActivity signedOut = Robolectric.buildActivity(GeoIntentActivity.class, link).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());

        login = server.signIn("anna@example.test");
        // Coordinates that do not parse must show the toast and start nothing.
        GeoIntentActivity bad = Robolectric.buildActivity(GeoIntentActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("geo:north,west"))).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("could not input data", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(bad).getNextStartedActivity());

        // Two geo forms: the point in the path, and a 0,0 path with the point in q followed by a
        // label. Both must give the same point.
        for (String uri : new String[] {"geo:52.3731,4.8922?z=15", "geo:0,0?q=52.3731,4.8922(Dam)"}) {
            GeoIntentActivity opened = Robolectric.buildActivity(GeoIntentActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup().get();
            Intent formIntent = shadowOf(opened).getNextStartedActivity();
            assertTrue(opened.isFinishing());
            CreateDeliveryActivity form = Robolectric.buildActivity(CreateDeliveryActivity.class, formIntent).setup().get();
            Address point = form.getModel().getDelivery().getAddress();
            // Compared with a tolerance of 1e-9 because the coordinates are doubles parsed from
            // the URI.
            assertEquals(52.3731, point.getLatLng().latitude, 1e-9);
            assertEquals(4.8922, point.getLatLng().longitude, 1e-9);
            // The place picker opens at the point, for the address the form needs.
            ShadowActivity.IntentForResult picker = shadowOf(form).getNextStartedActivityForResult();
            assertEquals(1, picker.requestCode);
            assertEquals(PlacePickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        }
    }
}
