/*
 * Hosts a ViewPager of four delivery-list pages under a TabLayout, keeps a count badge on each
 * tab, and turns error broadcasts into snackbars. Badges are driven by DeliveryGroup events from
 * the list fragments. tabPositions maps the posting fragment's class to a tab index, and tabTitles
 * supplies the icon for that index. Both the EventBus subscription and the local broadcast
 * receiver exist only between onStart and onStop.
 */
package com.renredor.deliveries.deliveries;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.renredor.deliveries.R;
import com.renredor.deliveries.ViewIdPagerAdapter;
import com.renredor.deliveries.data.source.DeliveriesDataRepository;

import dagger.android.support.DaggerFragment;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeliveriesFragment extends DaggerFragment {

    /**
     * Matched by exact class, so a subclass of a listed fragment has no entry.
     */
    Map<Class<? extends AbstractDeliveriesListFragment>, Integer> tabPositions;

    DeliveriesDataRepository repository;

    /**
     * Used as drawable resource ids, indexed by the same tab positions as tabPositions, so it
     * needs an entry for every index in that map.
     */
    int[] tabTitles;

    private final String logTag = getClass().getSimpleName();

    PagerAdapter pagerAdapter;
    private TabLayout tabLayout;

    /**
     * Time of the last accepted error broadcast. It lives on the fragment, so the throttle
     * survives the new receiver created in each onStart.
     */
    private long lastErrorTime;

    /**
     * Event-bus registration and the receiver set up here are both undone in onStop and must stay
     * paired. A new receiver is created on every onStart.
     */
    @Override public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        networkErrorReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                View cv = getView();
                // A broadcast without a view is dropped, and lastErrorTime is left unchanged.
                if(cv==null)
                    return;
                // Broadcasts within 2000 ms of the last accepted one are dropped. For example,
                // with an acceptance at t=10000, one at 11500 is ignored and one at 12100 is
                // accepted. An accepted one is shown 2000 ms later.
                if(System.currentTimeMillis() - lastErrorTime < 2000) {
                    return;
                }
                lastErrorTime = System.currentTimeMillis();
                cv.postDelayed(() -> {
                    showErrorSnackbar(intent, cv);
                }, 2000);
            }

            private void showErrorSnackbar(Intent errorCode, View view) {
                final String action = errorCode.getAction();
                // The text starts empty, so a null or unrecognised action still shows a snackbar
                // that holds only the Dismiss action.
                Snackbar snackbar = Snackbar.make(view, "", -1);
                snackbar.setAction("Dismiss", (View v) -> dismiss(snackbar, v));
                if(action != null)
                    switch (action) {
                        case "com.example.deliveries.SERVER_ERROR":
                            snackbar.setText("Unable to process the request\nWait a few minutes and try again");
                            break;
                        case "com.example.deliveries.NETWORK_ERROR":
                            snackbar.setText("Cannot connect to server");
                            break;
                    }
                snackbar.show();
            }

            private static void dismiss(Snackbar snackbar, View view) {
                snackbar.dismiss();
            }
        };
        // Registers exactly the two actions that showErrorSnackbar's switch handles.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.example.deliveries.NETWORK_ERROR");
        filter.addAction("com.example.deliveries.SERVER_ERROR");
        broadcastManager.registerReceiver(networkErrorReceiver, filter);
    }

    @Override public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        broadcastManager.unregisterReceiver(networkErrorReceiver);
    }

    private BroadcastReceiver networkErrorReceiver;

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(logTag, "onViewCreated");
        // The page ids run active, belated, completed, canceled, which lines up with indices 0 to
        // 3 in DeliveriesModule.provideTabPositions.
        pagerAdapter = new ViewIdPagerAdapter(new int[] {
            R.id.active, R.id.belated, R.id.completed, R.id.canceled
        });
        ViewPager nestedPager = view.findViewById(R.id.nested_pager);
        nestedPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps every page alive rather than recreating pages as
        // the user swipes.
        nestedPager.setOffscreenPageLimit(pagerAdapter.getCount());
        tabLayout = view.findViewById(R.id.nested_tabs);
        // Builds the tabs from the pager's pages, so tab index i is page i, the index
        // onDeliveryListChanged uses.
        tabLayout.setupWithViewPager(nestedPager);
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(logTag, "onAttach");
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        Log.d(logTag, "onCreate");
    }

    /**
     * MAIN mode delivers on the main thread whatever thread posted the event, so the tab views can
     * be touched here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeliveryListChanged(DeliveryGroup g) {
        Integer index = tabPositions.get(g.itemClass);
        // Classes absent from the map are ignored. For example, DeliveriesSelectedListFragment
        // posts its own class, which is not a key, so it changes no badge.
        if(index==null) {
            return;
        }
        // Null until onViewCreated has run.
        if(tabLayout == null) {
            return;
        }
        TabLayout.Tab tab = tabLayout.getTabAt(index);
        if(tab != null) {
            // The number is always written, but the badge is visible only when the list is
            // non-empty. An empty list hides it.
            final int badgeCount = g.deliveries.size();
            tab.setIcon(tabTitles[index]);
            tab.getOrCreateBadge().setNumber(badgeCount);
            tab.getOrCreateBadge().setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            tab.getOrCreateBadge().setVisible(badgeCount>0);
        }
    }

    /**
     * Injected. It must be set before onStart, which registers the receiver through it.
     */
    LocalBroadcastManager broadcastManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(logTag, "onCreateView");
        // Reuses the current view when one still exists and only inflates deliveries_frag
        // otherwise.
        View view = getView() != null ? getView() : inflater.inflate(R.layout.deliveries_frag, container, false);
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(logTag, "onDestroy");
    }
}
