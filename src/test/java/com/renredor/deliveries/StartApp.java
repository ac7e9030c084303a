/*
 * Runs the app inside Robolectric for a person to look at, asserting nothing. The server runs only
 * while screens are followed and is stopped in finally, even when a screen throws. The walk ends
 * at the last screen of this app, and the printout is its visible text in view-tree order.
 */
package com.renredor.deliveries;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.DeliveriesServer;

/**
 * The README's start command: Robolectric hosts the app. It starts the server replacement, opens
 * the launcher activity that the manifest declares, follows the screens it opens, and prints the
 * texts that the screen in front shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        DeliveriesServer server = new DeliveriesServer(DeliveriesServer.DEFAULT_PORT);
        server.start();
        try {
            Context app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity front = null;
            // An intent for another package, or none at all, ends the walk with the last screen of
            // this app in front.
            while (intent != null && intent.getComponent() != null
                    && intent.getComponent().getPackageName().equals(app.getPackageName())) {
                Class<? extends Activity> screen =
                        (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                front = Robolectric.buildActivity(screen, intent).setup().get();
                // Activities started from posted tasks are recorded only after the main looper
                // runs them, so it is idled before the next intent is read.
                ShadowLooper.idleMainLooper();
                intent = shadowOf(front).getNextStartedActivity();
            }
            // With no launch intent, front stays null and this line throws a NullPointerException.
            System.out.println("== " + front.getClass().getSimpleName());
            print(front.getWindow().getDecorView());
        } finally {
            server.stop();
        }
    }

    private static void print(View view) {
        // Invisible and gone views are skipped with their whole subtree, so children of a hidden
        // parent never print.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Each non-empty TextView, buttons and edit fields included, prints on its own line, depth
        // first.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
