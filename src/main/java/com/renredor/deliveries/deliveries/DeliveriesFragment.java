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

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.renredor.deliveries.R;
import com.renredor.deliveries.ViewIdPagerAdapter;
import com.renredor.deliveries.data.source.DeliveriesDataRepository;

import w6.f_2;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts the four status tabs. It updates tab badges from DeliveryGroup events and shows Snackbars
 * for network and server error broadcasts.
 */
public class DeliveriesFragment extends f_2 {

    Map<Class<? extends AbstractDeliveriesListFragment>, Integer> tabPositions;

    DeliveriesDataRepository repository;

    int[] tabTitles;

    private final String logTag = getClass().getSimpleName();

    PagerAdapter pagerAdapter;
    private TabLayout tabLayout;

    private long lastErrorTime;

    /**
     * Event-bus registration and the receiver set up here are both undone in M1 and must stay
     * paired. A new receiver is created on every L1.
     */
    @Override public void L1() {
        super.L1();
        q7.c_2.c().o(this);
        networkErrorReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                View cv = S0();
                if(cv==null)
                    return;
                // Throttle: a broadcast within 2000 ms of the last accepted one is dropped.
                // Accepted at t=0, dropped at t=1500, accepted at t=2100.
                if(System.currentTimeMillis() - lastErrorTime < 2000) {
                    return;
                }
                lastErrorTime = System.currentTimeMillis();
                // The message appears 2000 ms after the broadcast is accepted.
                cv.postDelayed(() -> {
                    showErrorSnackbar(intent, cv);
                }, 2000);
            }

            private void showErrorSnackbar(Intent errorCode, View view) {
                final String action = errorCode.getAction();
                // Duration -1 is Snackbar.LENGTH_SHORT. The text starts empty.
                Snackbar snackbar = Snackbar.make(view, "", -1);
                snackbar.setAction("Dismiss", (View v) -> dismiss(snackbar, v));
                // A null action, or one not listed below, leaves the Snackbar with empty text.
                if(action != null)
                    switch (action) {
                        case "com.example.deliveries.SERVER_ERROR":
                            snackbar.setText("Unable to process the request\nWait a few minutes and try again");
                            break;
                        case "com.example.deliveries.NETWORK_ERROR":
                            snackbar.setText("Cannot connect to server");
                            break;
                    }
                snackbar.R();
            }

            private static void dismiss(Snackbar snackbar, View view) {
                snackbar.v();
            }
        };
        // These action strings must match the switch cases exactly, or the text stays empty.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.example.deliveries.NETWORK_ERROR");
        filter.addAction("com.example.deliveries.SERVER_ERROR");
        broadcastManager.c(networkErrorReceiver, filter);
    }

    @Override public void M1() {
        super.M1();
        q7.c_2.c().q(this);
        broadcastManager.e(networkErrorReceiver);
    }

    private BroadcastReceiver networkErrorReceiver;

    @Override public void N1(View view, Bundle savedInstanceState) {
        super.N1(view, savedInstanceState);
        Log.d(logTag, "onViewCreated");
        // This id order defines tab order and must match tabPositions (0 active through 3
        // canceled) and the tabTitles indices.
        pagerAdapter = new ViewIdPagerAdapter(new int[] {
            R.id.active, R.id.belated, R.id.completed, R.id.canceled
        });
        ViewPager nestedPager = view.findViewById(R.id.nested_pager);
        nestedPager.setAdapter(pagerAdapter);
        nestedPager.setOffscreenPageLimit(pagerAdapter.e());
        tabLayout = view.findViewById(R.id.nested_tabs);
        tabLayout.setupWithViewPager(nestedPager);
    }

    @Override public void l1(Context context) {
        super.l1(context);
        Log.d(logTag, "onAttach");
    }

    @Override public void o1(Bundle savedInstanceState) {
        super.o1(savedInstanceState);
        J2(true);
        Log.d(logTag, "onCreate");
    }

    /**
     * MAIN delivery keeps the badge updates on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeliveryListChanged(DeliveryGroup g) {
        // Events for classes not in tabPositions, or arriving before the tab layout exists, are
        // dropped.
        Integer index = tabPositions.get(g.itemClass);
        if(index==null) {
            return;
        }
        if(tabLayout == null) {
            return;
        }
        TabLayout.Tab tab = tabLayout.w(index);
        if(tab != null) {
            final int badgeCount = g.deliveries.size();
            // tabTitles needs an entry for every index in tabPositions, or this throws
            // ArrayIndexOutOfBoundsException.
            tab.q(tabTitles[index]);
            tab.g().s(badgeCount);
            tab.g().n(J0().getColor(R.color.colorPrimary));
            tab.g().w(badgeCount>0);
        }
    }

    w0.a_2 broadcastManager;

    @Override
    public View s1(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(logTag, "onCreateView");
        View view = S0() != null ? S0() : inflater.inflate(R.layout.deliveries_frag, container, false);
        C2(true);
        return view;
    }

    @Override
    public void t1() {
        super.t1();
        Log.d(logTag, "onDestroy");
    }
}
