/*
 * Base activity that wires each screen into the app. onCreate injects it and builds either a plain
 * bound layout or the drawer shell with the screen's layout inside content_frame. onPostCreate
 * adds the drawer toggle, and onStart and onStop bind and unbind the organizations sync. Whether a
 * screen has a drawer depends only on getRootViewId being non-zero, and a non-null drawerLayout is
 * then the flag every later lifecycle step checks.
 */
package com.renredor.deliveries;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.navigation.NavigationView;
import com.renredor.deliveries.admin.show_deliveries.AdminShowDeliveriesActivity;
import com.renredor.deliveries.deliveries.DeliveriesActivity;
import com.renredor.deliveries.organizations.ManageOrganizationsActivity;
import com.renredor.deliveries.settings.SettingsActivity;

import javax.inject.Inject;

import app.deliveries.ui.NavigationHeaderController;
import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;
import executors.AppExecutors;
import util.Analytics;

/**
 * Base of the app's screens: injects them, sets the layout (with its binding where the layout has
 * one) and injects their fragments. A screen that names its drawer item in getRootViewId() shows
 * its layout inside the navigation drawer, with that item checked.
 */
public abstract class NavigationDrawerActivity extends AppCompatActivity
        implements View.OnClickListener, HasAndroidInjector {

    @Inject
    DispatchingAndroidInjector<Object> androidInjector;
    @Inject
    protected UserContext userContext;
    @Inject
    protected AppExecutors appExecutors;
    @Inject
    protected Analytics analytics;

    protected LocalBroadcastManager broadcastManager;

    protected ViewDataBinding binding;

    /**
     * Null on screens without a drawer; onPostCreate, onOptionsItemSelected, onStart and onStop
     * test it, so the toggle and the service binding exist only with the drawer.
     */
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;

    /**
     * Keeps the organizations sync running while a drawer screen is visible.
     */
    private final ServiceConnection organizationsSync = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    protected abstract int getLayoutId();

    /**
     * Zero means no drawer; otherwise it must be a menu item id of the navigation view, which is
     * shown checked and whose screen is not restarted when tapped.
     */
    protected int getRootViewId() {
        return 0;
    }

    protected int getTitleResId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so injected fields are set before the framework
        // restores fragments that may use them, and before the subclass's onCreate reads
        // userContext.
        AndroidInjection.inject(this);
        broadcastManager = LocalBroadcastManager.getInstance(this);
        super.onCreate(savedInstanceState);
        if (getRootViewId() == 0) {
            binding = DataBindingUtil.setContentView(this, getLayoutId());
        } else {
            setContentView(R.layout.navigation_drawer);
            drawerLayout = findViewById(R.id.drawer_layout);
            // Inflates the screen's layout straight into the drawer's content frame, attached so
            // no addView is needed, and keeps its binding for subclasses.
            binding = DataBindingUtil.inflate(getLayoutInflater(), getLayoutId(),
                    (ViewGroup) findViewById(R.id.content_frame), true);
            NavigationView navigationView = findViewById(R.id.navigation_view);
            navigationView.setCheckedItem(getRootViewId());
            navigationView.setNavigationItemSelectedListener(this::onNavigationItemSelected);
            NavigationHeaderController header = new NavigationHeaderController(navigationView);
            header.setAccount(userContext);
            // Observing with this activity as owner stops header updates once the screen is
            // destroyed.
            userContext.getOrganizations().observe(this, header::setOrganizations);
        }
        if (getTitleResId() != 0) {
            setTitle(getTitleResId());
        }
    }

    /**
     * The drawer toggle goes on the action bar, which screens with their own toolbar set in their
     * onCreate.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (drawerLayout != null) {
            drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.open_drawer, R.string.close_drawer);
            drawerLayout.addDrawerListener(drawerToggle);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // syncState runs after the drawer has restored its state, so the toggle icon matches
            // whether it is open or closed.
            drawerToggle.syncState();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle gets the home button first; other items fall through to the default handling.
        return (drawerToggle != null && drawerToggle.onOptionsItemSelected(item)) || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (drawerLayout != null) {
            bindService(new Intent(this, OrganizationsSyncService.class), organizationsSync, BIND_AUTO_CREATE);
        }
    }

    @Override
    protected void onStop() {
        // Same condition as onStart, so unbindService runs only for a connection that was bound;
        // unbinding an unbound connection throws.
        if (drawerLayout != null) {
            unbindService(organizationsSync);
        }
        super.onStop();
    }

    /**
     * Opens the item's screen. The organization item opens its screen by its own click listener.
     * Returns false, so the current screen's item stays checked.
     */
    private boolean onNavigationItemSelected(MenuItem item) {
        drawerLayout.closeDrawers();
        int id = item.getItemId();
        // Maps drawer ids to screens; any other id gives null, and only the drawer closes.
        Class<?> screen = id == R.id.deliveries ? DeliveriesActivity.class
                : id == R.id.admin_show_deliveries ? AdminShowDeliveriesActivity.class
                : id == R.id.manage_organizations ? ManageOrganizationsActivity.class
                : id == R.id.settings ? SettingsActivity.class
                : id == R.id.logout ? LogoutActivity.class
                : null;
        // Example: on the deliveries screen (root id deliveries), tapping deliveries only closes
        // the drawer, while tapping settings brings an existing settings screen forward rather
        // than stacking a new one.
        if (screen != null && id != getRootViewId()) {
            startActivity(new Intent(this, screen).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
        }
        return false;
    }

    /**
     * Does nothing here; screens that register themselves as the click listener override it.
     */
    @Override
    public void onClick(View view) {
    }

    /**
     * Tells the delivery sync that the user is active, which delays its next run.
     */
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.example.deliveries.UI_INTERACTION"));
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }
}
