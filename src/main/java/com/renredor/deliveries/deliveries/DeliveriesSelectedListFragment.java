/*
 * An active-list variant that shows lists from an observed DeliveriesLiveData and, on refresh,
 * reports how many deliveries are delayed or late. Observed lists go straight to onDataLoaded. A
 * refresh calls loadActiveWithCallback, wraps the result in two status filters, and posts the
 * counting to the main thread. A snackbar appears only when either count differs from the last
 * counts stored.
 */
package com.renredor.deliveries.deliveries;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.renredor.deliveries.R;
import com.renredor.deliveries.data.contracts.Callback;
import com.renredor.deliveries.data.contracts.Delivery;

import deliveries.ui.DeliveriesLiveData;

import util.Toasts;

import com.google.common.collect.Collections2;

import java.util.Collection;
import java.util.List;
import java.util.Objects;

public class DeliveriesSelectedListFragment extends ActiveListFragment {

    /**
     * Both start at 0, so a first refresh with 0 delayed and 0 late shows nothing, while 2 delayed
     * and 0 late shows a snackbar.
     */
    private int delayedCount = 0, lateCount=0;

    private void updateCounts(int delayed, int late) {
        // Without a view, the counts are not stored either, so the next refresh compares against
        // the older values.
        if(getView() != null)
        try {
            if (delayed != delayedCount || late != lateCount) {
                Log.d("DeliveriesSelected", "snack bar");
                Snackbar mSnackbar = Snackbar.make(getView(), "You have delayed deliveries", 0);
                View snackbarView = mSnackbar.getView();
                TextView snackTextView = snackbarView.findViewById(R.id.snackbar_text);
                snackTextView.setMaxLines(5);
                snackTextView.setText(String.format("Delayed deliveries: %s\nLate deliveries: %s", delayed, late));
                mSnackbar.show();
            }
            delayedCount = delayed;
            lateCount = late;
        } catch (Exception e){
            e.printStackTrace();
        };
    }

    DeliveriesLiveData presenter;

    /**
     * Null emissions are ignored, so the shown list keeps its last contents.
     */
    private void onDeliveriesReceived(List deliveries) {
        if(deliveries != null) {
            onDataLoaded(deliveries);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads without forcing each time the fragment resumes.
        loadDeliveries(false);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // presenter must already be set here. DaggerFragment injects members in onAttach, which
        // runs before onCreate.
        presenter.observe(this, d -> onDeliveriesReceived(d));
    }

    @Override
    public void onDataRefreshed() {
        loaderPresenter.loadActiveWithCallback(false, new Callback<List<? extends Delivery>, String>() {
            @Override
            public void onSuccess(List<? extends Delivery> result) {
                // Collections2.filter returns live views, so the status checks actually run when
                // size is called in showCounts on the main thread. A null element or null status
                // then throws there, outside updateCounts' try block.
                Collection<? extends Delivery> backCollection = Collections2.filter(result, d -> isDelayed(d));
                Collection<? extends Delivery> lateCollection = Collections2.filter(result, d -> isLate(d));
                new Handler(Looper.getMainLooper()).post(() -> showCounts(backCollection, lateCollection));
            }
            @Override public void onFail(String err) {
                // The failure is shown only while the fragment still has a context.
                Context context = getContext();
                if (context != null) {
                    Toasts.show(context, err);
                }
            }

            private void showCounts(Collection<? extends Delivery> backCollection, Collection<? extends Delivery> lateCollection) {
                updateCounts(backCollection.size(), lateCollection.size());
            }

            private static boolean isDelayed(Delivery d) {
                return Objects.requireNonNull(d).getStatus().equals(Delivery.Status.Delayed);
            }
            private static boolean isLate(Delivery d) {
                return Objects.requireNonNull(d).getStatus().equals(Delivery.Status.Late);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getView() != null ? getView() : inflater.inflate(R.layout.deliveries_list, container, false);
        setHasOptionsMenu(true);
        return view;
    }

}
