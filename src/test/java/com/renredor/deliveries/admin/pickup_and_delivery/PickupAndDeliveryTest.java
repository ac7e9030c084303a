/*
 * Robolectric tests of the two-leg form, which stores a pickup and a drop-off as one linked pair
 * on the test server. A dispatcher signs in before each test. Helpers then drive the form the way
 * a user does: address picks answered with a Location result, contacts and time windows entered
 * through their dialog fragments, and kinds chosen through the drop-down listener. Outcomes are
 * checked on the server's list for today, which every helper-created leg uses. The tests cover
 * creating, opening from the driver's list, editing, server field errors, the pickup status
 * button, and switching between the single form and the pair form.
 */
package com.renredor.deliveries.admin.pickup_and_delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renredor.deliveries.FreshProcess;
import com.renredor.deliveries.R;
import com.renredor.deliveries.ServerRule;
import com.renredor.deliveries.SplashScreenActivity;
import com.renredor.deliveries.WorkManagerReset;
import com.renredor.deliveries.admin.create.CreateDeliveryActivity;
import com.renredor.deliveries.data.Location;
import com.renredor.deliveries.data.networking.responses.LoginResponse;
import com.renredor.deliveries.deliveries.DeliveriesActivity;
import com.renredor.deliveries.ui.AutoCompleteTextView;
import com.renredor.deliveries.workers.DeliveriesChangesWorker;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.deliveries.ui.ContactDialogFragment;
import app.settings.TimeWindowDialogFragment;
import deliveries.ui.DeliveriesListPresenterImpl;

@RunWith(RobolectricTestRunner.class)
public class PickupAndDeliveryTest {

    @Rule
    public WorkManagerReset workManagerReset = new WorkManagerReset();
    @Rule
    public ServerRule server = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Read once per test instance, so the form, the server requests and the expected times all use
     * the same date even if the test runs past midnight.
     */
    private final LocalDate today = LocalDate.now();
    private LoginResponse login;

    @Before
    public void signIn() throws Exception {
        login = server.signIn("dispatcher@example.test");
    }

    private PickupAndDeliveryActivity open(Intent intent) {
        return Robolectric.buildActivity(PickupAndDeliveryActivity.class, intent).setup().get();
    }

    private PickupAndDeliveryActivity openNew() {
        return open(new PickupAndDeliveryActivity.PickupAndDeliveryIntentBuilder(app).withDate(today).build());
    }

    /** Taps an address field and answers the search it opens with a place. */
    private static void pickAddress(Activity form, int field, String address) {
        form.findViewById(field).performClick();
        // The tap starts the search, and taking the intent from the queue lets the result be
        // delivered as its answer. Every picked place has the same coordinates; only the address
        // text differs.
        Intent search = shadowOf(form).getNextStartedActivity();
        shadowOf(form).receiveResult(search, Activity.RESULT_OK,
                new Intent().putExtra("location", new Location(52.52, 13.40, address)));
    }

    private static View dialog(Activity form, int field, String tag) {
        form.findViewById(field).performClick();
        // The dialog fragment is added by a transaction that runs on the main looper, so the
        // looper is idled before looking it up by tag.
        ShadowLooper.idleMainLooper();
        return ((DialogFragment) ((PickupAndDeliveryActivity) form).getSupportFragmentManager()
                .findFragmentByTag(tag)).requireView();
    }

    /** Taps a client field and enters the contact in its dialog. */
    private static void enterClient(Activity form, int field, String name, String phone) {
        View contact = dialog(form, field, ContactDialogFragment.TAG);
        ((EditText) contact.findViewById(R.id.client_name)).setText(name);
        ((EditText) contact.findViewById(R.id.client_phone)).setText(phone);
        contact.findViewById(R.id.ok).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps a time-window field and sets both ends with the dialog's time pickers. */
    private static void enterTimeWindow(Activity form, int field, int fromHour, int toHour) {
        View window = dialog(form, field, TimeWindowDialogFragment.TAG);
        // Each pair holds a button id and an hour. The picker is read as the latest dialog
        // straight after its button is clicked, so the two ends must be set one after the other.
        // Minutes are always 0.
        for (int[] end : new int[][] {{R.id.time_window_from_btn, fromHour}, {R.id.time_window_to_btn, toHour}}) {
            window.findViewById(end[0]).performClick();
            TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateTime(end[1], 0);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        window.findViewById(R.id.ok).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static TextInputLayout layoutOf(View field) {
        View view = field;
        while (!(view instanceof TextInputLayout)) {
            view = (View) view.getParent();
        }
        return (TextInputLayout) view;
    }

    private static AutoCompleteTextView kindList(Activity form) {
        return find(form.getWindow().getDecorView(), form.getString(R.string.kind));
    }

    private static AutoCompleteTextView find(View view, String hint) {
        // Matches on the hint of the enclosing TextInputLayout. Because layoutOf climbs to one,
        // every AutoCompleteTextView in the window must be wrapped in a TextInputLayout.
        if (view instanceof AutoCompleteTextView && hint.equals(String.valueOf(layoutOf(view).getHint()))) {
            return (AutoCompleteTextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AutoCompleteTextView found = find(((ViewGroup) view).getChildAt(i), hint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks a kind from the kind list, as its drop-down's item click does. */
    private static void chooseKind(Activity form, int position) {
        AutoCompleteTextView kinds = kindList(form);
        // Position 0 must be the single-delivery entry and any other position the pair entry.
        // Checking the adapter first makes a reordered list fail here, before the click starts the
        // wrong form.
        assertEquals(form.getString(position == 0 ? R.string.kind_delivery : R.string.kind_pickup_and_delivery),
                kinds.getAdapter().getItem(position));
        // The listener is called directly with a null parent and view, as the drop-down's own item
        // click would call it.
        kinds.getOnItemClickListener().onItemClick(null, null, position, position);
    }

    private static long at(LocalDate date, int hour) {
        // Epoch seconds, because the server's time_window fields use seconds. For example
        // 1,500,000 ms becomes 1,500 s, with the remainder dropped.
        return date.toDateTime(new LocalTime(hour, 0)).getMillis() / 1000;
    }

    private JsonArray deliveriesOnServer() throws Exception {
        // Both legs of every pair the tests create fall on today, so this list holds them all.
        return server.call(login.getToken(), "GET", "deliveries?delivery_date=" + today)
                .getAsJsonObject("deliveries").getAsJsonArray("data");
    }

    /** POST pickup_dropoff_deliveries as the signed-in user, who drives it; the pair's answer. */
    private JsonObject createPairOnServer() throws Exception {
        // A format for one leg: a date, an address, and the two window ends in seconds. Joda's
        // LocalDate prints as ISO year-month-day in the %s.
        String leg = "{\"delivery_date\":\"%s\",\"address\":{\"formatted_address\":\"%s\",\"latitude\":52.5,"
                + "\"longitude\":13.4},\"time_window_from\":%d,\"time_window_to\":%d}";
        String body = "{\"pickup\":" + String.format(leg, today, "1 Pickup Road", at(today, 9), at(today, 10))
                + ",\"dropoff\":" + String.format(leg, today, "2 Dropoff Road", at(today, 11), at(today, 12))
                + ",\"driver_id\":" + login.getProfile().getId() + "}";
        // The answer's "delivery" object has the pair's id under "id", and the tests pass that id
        // as PICKUP_AND_DELIVERY_ID.
        return server.call(login.getToken(), "POST", "pickup_dropoff_deliveries", body).getAsJsonObject("delivery");
    }

    /** Robolectric keeps statics between tests: the driver's list must refetch as in a new process. */
    private static void freshProcess() throws Exception {
        // Called after the pair is stored, so the list the splash screen leads to loads again
        // instead of using what was loaded before the pair existed.
        FreshProcess.resetLists();
    }

    @Test
    public void savingTheFormCreatesTwoLinkedDeliveries() throws Exception {
        PickupAndDeliveryActivity form = openNew();
        // The pickup address hint is the x_address string filled with the pickup label.
        assertEquals(form.getString(R.string.x_address, form.getString(R.string.pickup)),
                String.valueOf(layoutOf(form.findViewById(R.id.pickup_address)).getHint()));
        pickAddress(form, R.id.pickup_address, "1 Pickup Road");
        enterClient(form, R.id.pickup_client, "Paula", "555-0101");
        enterTimeWindow(form, R.id.pickup_time_window, 9, 10);
        enterClient(form, R.id.client, "Dora", "555-0202");
        // The drop-off address is saved as soon as it is picked.
        pickAddress(form, R.id.address, "2 Dropoff Road");
        // The drop-off address pick triggers the save, so the test waits for the form to close.
        ServerRule.await(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertEquals(form.getString(R.string.saved), ShadowToast.getTextOfLatestToast());

        JsonArray legs = deliveriesOnServer();
        assertEquals(2, legs.size());
        // The server is expected to list the pickup before the drop-off, and the assertions depend
        // on that order.
        JsonObject pickup = legs.get(0).getAsJsonObject(), dropoff = legs.get(1).getAsJsonObject();
        assertTrue(pickup.get("is_pickup").getAsBoolean());
        assertFalse(dropoff.get("is_pickup").getAsBoolean());
        // The shared pickup_dropoff_id is what links the two legs.
        assertEquals(pickup.get("pickup_dropoff_id"), dropoff.get("pickup_dropoff_id"));
        assertEquals("1 Pickup Road", pickup.getAsJsonObject("address").get("formatted_address").getAsString());
        assertEquals("Paula", pickup.getAsJsonObject("client").get("name").getAsString());
        assertEquals(at(today, 9), pickup.get("time_window_from").getAsLong());
        assertEquals(at(today, 10), pickup.get("time_window_to").getAsLong());
        assertEquals("2 Dropoff Road", dropoff.getAsJsonObject("address").get("formatted_address").getAsString());
        assertEquals("Dora", dropoff.getAsJsonObject("client").get("name").getAsString());
        // No drop-off window was entered, so the server may either leave the field out or send it
        // as null.
        assertTrue(!dropoff.has("time_window_from") || dropoff.get("time_window_from").isJsonNull());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void thePairOpensFromTheDriversListAndItsDropoffWindowIsEdited() throws Exception {
        int pairId = createPairOnServer().get("id").getAsInt();
        freshProcess();
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The splash screen decides the next screen, and the list is built from the intent it
        // started.
        DeliveriesActivity list = Robolectric.buildActivity(DeliveriesActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        RecyclerView active = list.findViewById(R.id.active).findViewById(R.id.deliveries_list);
        // Both legs are in the driver's list.
        ServerRule.await(() -> active.getChildCount() == 2);
        // The second row's click must start the pair form with the pair's id as an extra.
        active.getChildAt(1).performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(PickupAndDeliveryActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(pairId, edit.getIntExtra("PICKUP_AND_DELIVERY_ID", 0));

        PickupAndDeliveryActivity form = open(edit);
        // Loading is done once the drop-off address from createPairOnServer shows in the form.
        ServerRule.await(() -> "2 Dropoff Road".contentEquals(((EditText) form.findViewById(R.id.address)).getText()));
        assertEquals(form.getString(R.string.edit_delivery), String.valueOf(
                ((androidx.appcompat.widget.Toolbar) form.findViewById(R.id.toolbar)).getTitle()));
        enterTimeWindow(form, R.id.time_window, 14, 16);
        form.binding.saveButton.performClick();
        ServerRule.await(form::isFinishing);

        JsonArray legs = deliveriesOnServer();
        JsonObject pickup = legs.get(0).getAsJsonObject(), dropoff = legs.get(1).getAsJsonObject();
        assertEquals(at(today, 14), dropoff.get("time_window_from").getAsLong());
        assertEquals(at(today, 16), dropoff.get("time_window_to").getAsLong());
        // Only the drop-off window was edited, so the pickup keeps the 9 to 10 window the pair was
        // created with.
        assertEquals(at(today, 9), pickup.get("time_window_from").getAsLong());
        assertEquals(at(today, 10), pickup.get("time_window_to").getAsLong());
    }

    @Test
    public void theServersFieldErrorsShowOnTheirFields() {
        PickupAndDeliveryActivity form = openNew();
        View contact = dialog(form, R.id.client, ContactDialogFragment.TAG);
        // Clearing the contact leaves the drop-off client with neither name nor phone, which the
        // server rejects.
        contact.findViewById(R.id.clear).performClick();
        ShadowLooper.idleMainLooper();
        // No pickup address, and a drop-off client without name or phone.
        pickAddress(form, R.id.address, "2 Dropoff Road");
        ServerRule.await(() -> layoutOf(form.findViewById(R.id.pickup_address)).getError() != null);
        assertEquals("The address field is required.\n",
                String.valueOf(layoutOf(form.findViewById(R.id.pickup_address)).getError()));
        assertEquals("The client needs a name or a phone number.\n",
                String.valueOf(layoutOf(form.findViewById(R.id.client)).getError()));
        // The drop-off address was given, so its field must carry no error.
        assertEquals(null, layoutOf(form.findViewById(R.id.address)).getError());
        assertFalse(form.isFinishing());
    }

    @Test
    public void thePickupsStatusButtonCompletesThePickupOnly() throws Exception {
        JsonObject pair = createPairOnServer();
        PickupAndDeliveryActivity form = open(new Intent(app, PickupAndDeliveryActivity.class)
                .putExtra("PICKUP_AND_DELIVERY_ID", pair.get("id").getAsInt()));
        ServerRule.await(() -> "1 Pickup Road".contentEquals(((EditText) form.findViewById(R.id.pickup_address)).getText()));
        form.findViewById(R.id.pickupDeliveredBtn).performClick();
        ServerRule.await(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        JsonArray legs = deliveriesOnServer();
        // Only the pickup's status changes. The drop-off must keep 1, its status_id from when the
        // pair was created.
        assertEquals(3, legs.get(0).getAsJsonObject().get("status_id").getAsInt());
        assertEquals(1, legs.get(1).getAsJsonObject().get("status_id").getAsInt());
    }

    @Test
    public void theKindListSwitchesBetweenTheTwoForms() {
        // The single form is opened without a pair; its kind list must lead to the pair form and
        // close itself.
        Activity single = Robolectric.buildActivity(CreateDeliveryActivity.class,
                new CreateDeliveryActivity.Builder(app).withDate(today).build()).setup().get();
        chooseKind(single, 1);
        Intent pair = shadowOf(single).getNextStartedActivity();
        assertEquals(PickupAndDeliveryActivity.class.getName(), pair.getComponent().getClassName());
        assertTrue(single.isFinishing());

        PickupAndDeliveryActivity form = open(pair);
        chooseKind(form, 0);
        Intent back = shadowOf(form).getNextStartedActivity();
        assertEquals(CreateDeliveryActivity.class.getName(), back.getComponent().getClassName());
        // Switching back carries the date in the "date" extra, so the single form opens on the
        // same day.
        assertEquals(today, back.getSerializableExtra("date"));
        assertTrue(form.isFinishing());
    }
}
