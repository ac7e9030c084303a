/*
 * Tests sign-in, a refused sign-in, logout and an expired token against ServerRule's local server,
 * checking what UserContext stores and which screen opens next. signInAs goes through the sign-in
 * button and the activity it starts, then hands that activity's result back to LoginActivity the
 * way the system would. Tests that follow a logout read the next started activity from the
 * application's shadow.
 */
package com.renredor.deliveries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.gms.auth.api.signin.SignInStandInActivity;

import com.renredor.deliveries.data.Organization;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Rule
    public WorkManagerReset workManagerReset = new WorkManagerReset();
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * A new UserContext on this application reads the same stored session that the screens write,
     * as the first test shows by reading the e-mail through one created before sign-in.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Taps sign-in, types the e-mail on the sign-in stand-in's screen and hands its result back. */
    private LoginActivity signInAs(String email) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ViewGroup button = login.findViewById(R.id.google_sign_in_button);
        // The click goes to the button's first child, since the sign-in button is a view group.
        button.getChildAt(0).performClick();
        Intent signIn = shadowOf(login).getNextStartedActivity();
        Activity standIn = Robolectric.buildActivity(SignInStandInActivity.class, signIn).setup().get();
        ((EditText) standIn.findViewById(android.R.id.input)).setText(email);
        standIn.findViewById(android.R.id.button1).performClick();
        // receiveResult hands the other activity's result code and data to LoginActivity's result
        // handling, as the system would after that activity finished.
        shadowOf(login).receiveResult(signIn, shadowOf(standIn).getResultCode(), shadowOf(standIn).getResultIntent());
        return login;
    }

    @Test
    public void signInSavesTheLoginAndOpensTheSplashScreen() {
        UserContext session = new UserContext(app);
        // Saving a push token before sign-in lets the last wait check it is sent to the server
        // once the account exists.
        session.savePushToken("push-1");
        LoginActivity login = signInAs("anna@example.test");
        // Sign-in completes after a network round trip, so the test polls until some activity has
        // been started.
        ServerRule.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent splash = shadowOf(login).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), splash.getComponent().getClassName());
        // The splash and then the main screen stand alone: Back does not return to sign-in.
        assertTrue((splash.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNotNull(session.getToken());
        assertEquals("anna@example.test", session.getEmail());
        // The progress indicator must be hidden again once sign-in succeeds.
        assertEquals(View.GONE, login.findViewById(R.id.login_progress).getVisibility());
        // The device's push token is handed to the server for the new account.
        ServerRule.await(() -> !session.isPushTokenStale());
    }

    @Test
    public void serverRefusalShowsItsToastAndSavesNothing() {
        // The server is expected to refuse this e-mail, and the app turns that refusal into its
        // client-error toast.
        LoginActivity login = signInAs("anna@localhost");
        ServerRule.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Client error. Please try again later", ShadowToast.getTextOfLatestToast());
        // On refusal the session stays without a token and no screen is started.
        assertNull(new UserContext(app).getToken());
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void privacyPolicyOpensThePolicyPage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The policy opens in another app through an ACTION_VIEW intent whose data is the page's
        // address.
        login.findViewById(R.id.privacy_policy).performClick();
        Intent view = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://deliveries.example/privacy/"), view.getData());
    }

    @Test
    public void logOutClearsTheSessionAndOpensSignIn() throws Exception {
        server.signIn("anna@example.test");
        new UserContext(app).savePushToken("push-1");
        // The session's organizations are loaded before the screen starts logging out.
        ActivityController<LogoutActivity> screen = Robolectric.buildActivity(LogoutActivity.class).create();
        LogoutActivity logout = screen.get();
        // Only create has run, so these organizations are in the session before start and resume
        // begin the logout.
        logout.userContext.updateOrganizations(new ArrayList<>(Collections.singletonList(
                new Organization("T1", "Anna's team", "", new ArrayList<>(), new ArrayList<>()))));
        screen.start().resume();
        // Logout ends by starting the sign-in screen, so a started activity marks that the
        // clearing has finished.
        ServerRule.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertNull(new UserContext(app).getToken());
        // The next account sees none of these organizations, and the device keeps its push token
        // for it, to be registered again.
        assertNull(logout.userContext.getOrganizations().getValue());
        assertEquals("push-1", new UserContext(app).getPushToken());
        assertTrue(new UserContext(app).isPushTokenStale());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Clearing the task means Back cannot return to a screen of the old account.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void anExpiredTokenLogsOut() throws Exception {
        server.signIn("anna@example.test");
        // A new server knows none of the old tokens, so the next call answers 401.
        server.after();
        // Restarting on the same default port keeps the app's endpoint pointing at the server, so
        // the stale token reaches it.
        server.before();
        // LoginActivity serves only for its api field, the REST client whose 401 handling is under
        // test.
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A handler without a callback: only the REST client's 401 handling can log out here.
        screen.api.destroyPushToken(Collections.singletonMap("push_token", "push-1"))
                .enqueue(new CallbackResponseHandler<>());
        // The 401 answer arrives asynchronously; logout shows as an activity started on the
        // application's shadow.
        ServerRule.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertNull(new UserContext(app).getToken());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
