/*
 * Robolectric tests drive ManageOrganizationsActivity against accounts made through ServerRule.
 * Each test signs accounts in, sets up organizations and invitations with direct server calls,
 * then opens the screen signed in as the account whose view is tested and works it through rows,
 * row menus, dialogs and toasts. The helpers follow one path: open builds the activity and waits
 * for the loading view to go, row and rows read the direct children of a list container, pick
 * fires a row menu item and drains the main looper, and awaitToast waits on the latest toast text.
 * The last tests check the same organizations outside the screen, through the sync service and the
 * service factory.
 */
package com.renredor.deliveries.organizations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionMenuView;

import com.google.firebase.messaging.RemoteMessage;
import com.renredor.deliveries.OrganizationsSyncService;
import com.renredor.deliveries.R;
import com.renredor.deliveries.ServerRule;
import com.renredor.deliveries.UserContext;
import com.renredor.deliveries.WorkManagerReset;
import com.renredor.deliveries.data.Organization;
import com.renredor.deliveries.data.contracts.Callback;
import com.renredor.deliveries.data.networking.responses.OrganizationsState;
import com.renredor.deliveries.notifications.MessagingService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Two or three accounts on the server replacement; the app, signed in as one of them, works the
 * organizations screen.
 */
@RunWith(RobolectricTestRunner.class)
public class OrganizationsTest {

    @Rule
    public WorkManagerReset workManagerReset = new WorkManagerReset();
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * The test application, used to build UserContext instances that read the session's cached
     * organizations.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup() takes the activity through create, start and resume, and awaitLoaded then holds
     * until the first load has finished, so assertions never read a half-filled list.
     */
    private static ManageOrganizationsActivity open() {
        ManageOrganizationsActivity screen = Robolectric.buildActivity(ManageOrganizationsActivity.class).setup().get();
        awaitLoaded(screen);
        return screen;
    }

    private static void awaitLoaded(Activity screen) {
        // The loading view going to GONE marks the end of a load; tests also call this after an
        // action, to wait for the reload that follows it.
        ServerRule.await(() -> screen.findViewById(R.id.loading).getVisibility() == View.GONE);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first child whose text1 equals the title; a missing row fails the test at once,
     * naming the title, rather than returning null.
     */
    private static View row(Activity screen, int containerId, String title) {
        ViewGroup container = screen.findViewById(containerId);
        for (int i = 0; i < container.getChildCount(); i++) {
            if (text(container.getChildAt(i), android.R.id.text1).equals(title)) {
                return container.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static int rows(Activity screen, int containerId) {
        // Every row is a direct child of the container, so the child count is the number of rows
        // shown.
        return ((ViewGroup) screen.findViewById(containerId)).getChildCount();
    }

    /** Picks the row's menu item with this title, as a tap on it does. */
    private static void pick(View row, String title) {
        // The row's menu is the ActionMenuView tagged "menu"; as a MenuBuilder it offers
        // performItemAction, which runs the item as a tap does without opening the menu.
        MenuBuilder menu = (MenuBuilder) ((ActionMenuView) row.findViewWithTag("menu")).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(title)) {
                menu.performItemAction(menu.getItem(i), 0);
                // Idling lets work the item's handler posted, such as showing a dialog, run before
                // the caller reads ShadowDialog.
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /**
     * Depth-first search: the view itself if it has the type, else the first match in child order,
     * else null; it finds the dialog's EditText without knowing its id.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void awaitToast(String text) {
        ServerRule.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Boss creates Boss's team and invites anna; the organization's code. */
    private String bossInvitesAnna(String boss) throws Exception {
        // The answer's organization.code is the key the invites path needs; the invited account
        // signs in after this returns.
        String code = server.call(boss, "POST", "organizations").getAsJsonObject("organization").get("code").getAsString();
        server.call(boss, "POST", "organizations/" + code + "/invites?email=anna@example.test");
        return code;
    }

    @Test
    public void aUserCreatesAnOrganizationAndSeesIt() throws Exception {
        server.signIn("anna@example.test");
        ManageOrganizationsActivity screen = open();
        // A new account belongs to no organization, so the list is empty and the info card's first
        // content line explains that.
        assertEquals(0, rows(screen, R.id.organizations));
        View info = screen.findViewById(R.id.info);
        assertEquals(View.VISIBLE, info.getVisibility());
        assertTrue(((TextView) ((ViewGroup) info.findViewWithTag("content")).getChildAt(0)).getText().toString()
                .startsWith("You are not a member of any organization yet."));

        // The toast, the new row and the end of the reload are each waited on, in turn.
        screen.findViewById(R.id.add).performClick();
        awaitToast("Organization Anna's team created.");
        ServerRule.await(() -> rows(screen, R.id.organizations) == 1);
        awaitLoaded(screen);
        View row = row(screen, R.id.organizations, "Anna's team");
        assertEquals("Deliveries organized by Anna", text(row, android.R.id.text2));
        // The creator's row carries a three-item menu.
        assertEquals(3, ((ActionMenuView) row.findViewWithTag("menu")).getMenu().size());
        assertEquals(View.GONE, info.getVisibility());
        // The new organization reaches the session's UserContext as well, not only the screen.
        assertEquals("Anna's team", new UserContext(app).getOrganizations().getValue().get(0).name);
    }

    @Test
    public void invitingAMemberShowsTheServersMessage() throws Exception {
        String boss = server.signIn("boss@example.test").getToken();
        server.call(boss, "POST", "organizations");
        ManageOrganizationsActivity screen = open();
        pick(row(screen, R.id.organizations, "Boss's team"), "Invite");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's EditText is the field the positive button sends, so the address typed there
        // is the one the server invites.
        find(dialog.getWindow().getDecorView(), EditText.class).setText("anna@example.test");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitToast("Invitation sent to anna@example.test.");
    }

    @Test
    public void theInvitedUserAcceptsAndIsThenListedAsAMember() throws Exception {
        // The owner invites the account that then signs in, so the screen opens with the
        // invitation among its invitations rows.
        bossInvitesAnna(server.signIn("boss@example.test").getToken());
        server.signIn("anna@example.test");
        ManageOrganizationsActivity screen = open();
        View invitation = row(screen, R.id.invitations, "Invitation to Boss's team");
        assertEquals("Boss invited you to join Boss's team.", text(invitation, android.R.id.text2));

        pick(invitation, "Accept");
        // Accepting removes the invitation row and adds the organization row; one condition waits
        // for both.
        ServerRule.await(() -> rows(screen, R.id.invitations) == 0 && rows(screen, R.id.organizations) == 1);
        pick(row(screen, R.id.organizations, "Boss's team"), "Members");
        // The members dialog fills its list after a server answer, so rows are awaited; the owner
        // is first and the new member second, whose text2 shows the email.
        ListView members = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        ServerRule.await(() -> members.getChildCount() == 2);
        assertEquals("Boss", text(members.getChildAt(0), android.R.id.text1));
        assertEquals("anna@example.test", text(members.getChildAt(1), android.R.id.text2));
    }

    @Test
    public void aMemberActionShowsTheServersMessageOnTheMembersRow() throws Exception {
        String boss = server.signIn("boss@example.test").getToken();
        bossInvitesAnna(boss);
        // The invitation is accepted through the API directly; invites/1 names the only invitation
        // made so far. Signing the owner in again makes the screen open as the owner.
        server.call(server.signIn("anna@example.test").getToken(), "POST", "invites/1/accept");
        server.signIn("boss@example.test");
        ManageOrganizationsActivity screen = open();
        pick(row(screen, R.id.organizations, "Boss's team"), "Members");
        ListView members = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        ServerRule.await(() -> members.getChildCount() == 2);

        // A tap on the second member opens a PopupMenu whose item 1 is checked to be the
        // dispatcher action before it is used.
        members.performItemClick(members.getChildAt(1), 1, 1);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem makeDispatcher = popup.getMenu().getItem(1);
        assertEquals("Make dispatcher", makeDispatcher.getTitle().toString());
        // The shadow returns the listener the screen installed, so calling it acts as a tap on the
        // item.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(makeDispatcher);
        awaitToast("Anna is now a dispatcher.");
        // Besides the toast, the server's answer replaces the member row's second line.
        ServerRule.await(() -> text(members.getChildAt(1), android.R.id.text2).equals("Anna is now a dispatcher."));
    }

    @Test
    public void aDeclinedInvitationDisappearsAndAFailedAnswerShowsOnItsRow() throws Exception {
        // Two owners invite the same account; the second invitation made is the one later deleted
        // as invites/2.
        bossInvitesAnna(server.signIn("boss@example.test").getToken());
        String carl = server.signIn("carl@example.test").getToken();
        String code = server.call(carl, "POST", "organizations").getAsJsonObject("organization").get("code").getAsString();
        server.call(carl, "POST", "organizations/" + code + "/invites?email=anna@example.test");
        server.signIn("anna@example.test");
        ManageOrganizationsActivity screen = open();
        assertEquals(2, rows(screen, R.id.invitations));

        // The invitation is withdrawn after the screen loaded, so its row still shows and
        // accepting it fails on the server.
        server.call(carl, "DELETE", "invites/2");
        View withdrawn = row(screen, R.id.invitations, "Invitation to Carl's team");
        pick(withdrawn, "Accept");
        ServerRule.await(() -> text(withdrawn, android.R.id.text2).equals("This invitation no longer exists."));
        // The failure text lands on that row and the screen does not start a reload, since the
        // loading view stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.loading).getVisibility());

        // Declining removes the remaining row and joins no organization, so both lists end empty.
        pick(row(screen, R.id.invitations, "Invitation to Boss's team"), "Decline");
        ServerRule.await(() -> rows(screen, R.id.invitations) == 0);
        assertEquals(0, rows(screen, R.id.organizations));
    }

    @Test
    public void tappingAnOwnOrganizationOpensItsScreen() throws Exception {
        String boss = server.signIn("boss@example.test").getToken();
        String code = server.call(boss, "POST", "organizations").getAsJsonObject("organization").get("code").getAsString();
        ManageOrganizationsActivity screen = open();
        // A row tap starts the organization screen with the Organization as a serializable extra
        // whose code matches the server's.
        row(screen, R.id.organizations, "Boss's team").performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.renredor.deliveries.organization.OrganizationActivity", started.getComponent().getClassName());
        assertEquals(code, ((Organization) started.getSerializableExtra("organization")).code);
    }

    @Test
    public void anOrganizationActionWithAConfirmTextRunsOnlyAfterOk() throws Exception {
        String boss = server.signIn("boss@example.test").getToken();
        server.call(boss, "POST", "organizations");
        ManageOrganizationsActivity screen = open();
        // This menu item has a confirm text, so picking it only shows a dialog; the server still
        // lists one organization before OK.
        pick(row(screen, R.id.organizations, "Boss's team"), "Delete organization");
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, server.call(boss, "GET", "organizations").getAsJsonArray("organizations").size());

        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitToast("Organization Boss's team deleted.");
        ServerRule.await(() -> rows(screen, R.id.organizations) == 0);
    }

    @Test
    public void aPushAboutOrganizationsReloadsTheList() throws Exception {
        String boss = server.signIn("boss@example.test").getToken();
        server.signIn("anna@example.test");
        ManageOrganizationsActivity screen = open();
        assertEquals(0, rows(screen, R.id.invitations));

        // The invitation is made after the screen loaded, so only the push can make it appear.
        bossInvitesAnna(boss);
        Bundle data = new Bundle();
        data.putString("title", "Invitation to Boss's team");
        data.putString("link", server.server.baseUrl() + "organizations");
        // A RemoteMessage built from the Bundle goes straight to a created MessagingService; its
        // link to the server's organizations path is what leads to the reload.
        Robolectric.buildService(MessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        ServerRule.await(() -> rows(screen, R.id.invitations) == 1);
    }

    @Test
    public void shareOffersTheStoreLink() throws Exception {
        server.signIn("anna@example.test");
        ManageOrganizationsActivity screen = open();
        screen.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent, whose EXTRA_TEXT is the store link with the app's
        // package.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.deliveries",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theBoundSyncKeepsTheSessionsOrganizationsFresh() throws Exception {
        String boss = server.signIn("boss@example.test").getToken();
        server.call(boss, "POST", "organizations");
        // Binding starts the sync; the finally unbinds and destroys the service so it ends with
        // the test even when an assertion fails.
        ServiceController<OrganizationsSyncService> sync = Robolectric.buildService(OrganizationsSyncService.class).create();
        sync.bind();
        try {
            // The session's organizations stay null until the sync has written them.
            ServerRule.await(() -> new UserContext(app).getOrganizations().getValue() != null);
            assertEquals("Boss's team", new UserContext(app).getOrganizations().getValue().get(0).name);
        } finally {
            sync.unbind().destroy();
        }
    }

    @Test
    public void signedOutTheFetchStillCallsBack() {
        List<String> failures = new ArrayList<>();
        // No account is signed in here and the second argument is null; the fetch must still
        // report through the callback.
        OrganizationsServiceFactory.newInstance(new UserContext(app), null).fetchOrganizations(
                new Callback<OrganizationsState, String>() {
                    @Override
                    public void onSuccess(OrganizationsState result) {
                    }

                    @Override
                    public void onFail(String message) {
                        failures.add(message);
                    }
                });
        // The assertion runs straight after the call with no wait, so exactly one onFail must
        // already have happened, synchronously.
        assertEquals(1, failures.size());
    }
}
