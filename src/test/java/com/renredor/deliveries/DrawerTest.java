/*
 * Drives the navigation drawer of two screens against ServerRule's local server. Each test first
 * signs an account in, since the header and the organization item come from the saved session;
 * then it builds a screen, waits with ServerRule.await for views that network results fill, and
 * taps items through tap, which returns the intent the tap started. The screen controller is kept
 * in a field so closeScreen can finish its lifecycle after each test.
 */
package com.renredor.deliveries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.renredor.deliveries.admin.show_deliveries.AdminShowDeliveriesActivity;
import com.renredor.deliveries.data.Organization;
import com.renredor.deliveries.data.networking.responses.LoginResponse;
import com.renredor.deliveries.deliveries.DeliveriesActivity;
import com.renredor.deliveries.organization.OrganizationActivity;
import com.renredor.deliveries.organizations.ManageOrganizationsActivity;
import com.renredor.deliveries.plans.PlansActivity;
import com.renredor.deliveries.settings.SettingsActivity;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The navigation drawer of the drawer screens: the signed-in user in its header with the plan
 * card, an item for each screen nothing else opens, the current screen's item checked, and the
 * item of the first organization that has members.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @Rule
    public WorkManagerReset workManagerReset = new WorkManagerReset();
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * A test that tears the screen down itself sets this back to null, so closeScreen leaves it
     * alone.
     */
    private ActivityController<?> screen;

    @After
    public void closeScreen() {
        if (screen != null) {
            // Finishing the lifecycle lets the screen run its own pause, stop and destroy
            // callbacks before the next test runs in the same process.
            screen.pause().stop().destroy();
        }
    }

    private static NavigationView drawer(Activity activity) {
        return activity.findViewById(R.id.navigation_view);
    }

    private static String text(View view, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // view does not contain it.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps the action bar's drawer toggle, then the item. */
    private static Intent tap(Activity activity, int itemId) {
        // clickMenuItem reports whether the activity handled the home click, so this fails on a
        // screen with no drawer toggle.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        drawer(activity).getMenu().performIdentifierAction(itemId, 0);
        // Item handlers may start the next screen from a posted task, so the looper is drained
        // first; getNextStartedActivity then gives that intent, or null when the tap started
        // nothing.
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void fromTheMainScreenEachItemOpensItsScreen() throws Exception {
        LoginResponse login = server.signIn("driver@example.test");
        screen = Robolectric.buildActivity(DeliveriesActivity.class).setup();
        Activity main = (Activity) screen.get();
        View header = drawer(main).getHeaderView(0);
        // The header fills in asynchronously, so the name is compared only once the e-mail has
        // appeared.
        ServerRule.await(() -> !text(header, R.id.user_email).isEmpty());
        assertEquals(login.getProfile().getName(), text(header, R.id.user_name));
        assertEquals("driver@example.test", text(header, R.id.user_email));
        assertEquals(R.id.deliveries, drawer(main).getCheckedItem().getItemId());
        // A newly signed-in account belongs to no organization, so the organization item is
        // hidden.
        assertFalse(drawer(main).getMenu().findItem(R.id.organization).isVisible());

        // Each tap consumes the started intent it returns, so these four checks never see one
        // another's intents.
        assertEquals(AdminShowDeliveriesActivity.class.getName(), tap(main, R.id.admin_show_deliveries).getComponent().getClassName());
        assertEquals(ManageOrganizationsActivity.class.getName(), tap(main, R.id.manage_organizations).getComponent().getClassName());
        assertEquals(SettingsActivity.class.getName(), tap(main, R.id.settings).getComponent().getClassName());
        assertEquals(LogoutActivity.class.getName(), tap(main, R.id.logout).getComponent().getClassName());
        // The current screen's item only closes the drawer, and stays the checked one.
        assertNull(tap(main, R.id.deliveries));
        assertEquals(R.id.deliveries, drawer(main).getCheckedItem().getItemId());

        // The plan card in the header opens the plans screen.
        ArrayList<View> change = new ArrayList<>();
        // The card can show its text before it is clickable, so the wait also needs a click
        // listener; the list only grows across polls, so get(0) is the first match found.
        ServerRule.await(() -> {
            header.findViewsWithText(change, main.getString(R.string.change_plan), View.FIND_VIEWS_WITH_TEXT);
            return !change.isEmpty() && change.get(0).hasOnClickListeners();
        });
        change.get(0).performClick();
        assertEquals(PlansActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theFirstOrganizationWithMembersGetsAnItemThatOpensIt() throws Exception {
        // Creating an organization as this account gives the drawer one to show; its code is kept
        // to compare with the extra the item sends.
        String boss = server.signIn("boss@example.test").getToken();
        String code = server.call(boss, "POST", "organizations").getAsJsonObject("organization").get("code").getAsString();
        screen = Robolectric.buildActivity(ManageOrganizationsActivity.class).setup();
        Activity manage = (Activity) screen.get();
        // Robolectric records started services on the application's shadow, so the organizations
        // screen must have started the sync there during setup.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().stream()
                .anyMatch(service -> service.getComponent().getClassName().equals(OrganizationsSyncService.class.getName())));
        assertEquals(R.id.manage_organizations, drawer(manage).getCheckedItem().getItemId());
        assertEquals(manage.getString(R.string.organizations), manage.getTitle().toString());

        // The organizations list loads the user's organizations into the session, which the drawer shows.
        ServerRule.await(() -> drawer(manage).getMenu().findItem(R.id.organization).isVisible());
        // The title must be the name the server gave the organization created above.
        assertEquals("Boss's team", drawer(manage).getMenu().findItem(R.id.organization).getTitle().toString());
        // The main screen comes to the front rather than a second one on top.
        Intent main = tap(manage, R.id.deliveries);
        assertEquals(DeliveriesActivity.class.getName(), main.getComponent().getClassName());
        // The flag is one bit of the intent's flags, so the mask test passes whatever other flags
        // are set.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
        Intent intent = tap(manage, R.id.organization);
        assertEquals(OrganizationActivity.class.getName(), intent.getComponent().getClassName());
        // The organization travels as a Serializable extra under the key organization; matching
        // codes ties the item to the one created above.
        assertEquals(code, ((Organization) intent.getSerializableExtra("organization")).code);

        screen.pause().stop();
        // The shadow counts unbound connections so far, so exactly one means stopping the screen
        // released the one connection it held.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
        screen.destroy();
        // Cleared so closeScreen does not run the lifecycle again on an already destroyed screen.
        screen = null;
    }
}
