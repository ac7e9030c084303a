/*
 * Shows the subscription plans and drives buying or switching them. onCreate builds a
 * BillingManager with the activity as purchase listener, and onResume connects billing and calls
 * loadPlans. loadPlans fills the list from the repository, treats the first row as the current
 * plan and, at most once every 20 minutes, re-reads owned subscriptions. Each purchase reported
 * with code 0, from a finished flow or from that re-read, becomes a CheckPurchaseWorker job.
 * onStart watches jobs with that tag, reloads the plans once none is enqueued or running, and
 * updates the view model's purchase-check flag.
 */
package com.renredor.deliveries.plans;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.renredor.deliveries.NavigationDrawerActivity;
import com.renredor.deliveries.R;
import com.renredor.deliveries.data.Plan;
import com.renredor.deliveries.data.contracts.Callback;
import com.renredor.deliveries.data.networking.RestApi;
import com.renredor.deliveries.data.networking.responses.PlansResponse;
import com.renredor.deliveries.workers.CheckPurchaseWorker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.organizations.OrganizationViewModel;
import models.PlansRepository;
import util.Toasts;

public class PlansActivity extends NavigationDrawerActivity implements PurchasesUpdatedListener {

  /**
   * This is static, so the 20-minute limit holds across new instances of this activity in the same
   * process. Its starting value of 0 makes the first load always query purchases.
   */
  private static long lastPlansFetch = 0;
  PlansRepository planRepository;
  RestApi api;
  OrganizationViewModel loadingListener;
  BillingManager billingManager;
  View loadingView;
  ListView listView;
  /**
   * This holds the SKU of the first listed plan, which is taken as the current subscription, or
   * null when that plan is "free". It is passed to the billing manager as the SKU to replace.
   */
  String selectedSku;
  AdapterView.OnItemClickListener itemClickListener = (adapterView, view, i, l) -> {
    onPlanItemClicked(adapterView, view, i, l);
  };

  private void onManageSubscriptionsConfirmed(DialogInterface dialog, int which) {
    openSubscriptionManagement();
  }

  private void onSubscriptionDialogDismissed(DialogInterface dialog) {
    // The activity is rebuilt after the dialog closes, so the plans and billing state are loaded
    // again.
    recreate();
  }

  private void onPlanItemClicked(AdapterView<?> adapterView, View view, int i, long l) {
    TextView skuView = view.findViewById(R.id.sku);

    if (skuView != null && skuView.getText() != null) {
      // The free plan is reached by cancelling the subscription in Google Play
      if (skuView.getText().toString().equals("free") && i > 0) {
        new AlertDialog.Builder(this)
            .setCancelable(true)
            .setTitle(R.string.cancel_subscription)
            .setMessage(R.string.manage_subscriptions_google_play)
            .setPositiveButton(R.string.navigate_to_google_play,
                (dialog, which) -> onManageSubscriptionsConfirmed(dialog, which))
            .setOnDismissListener(dialog -> onSubscriptionDialogDismissed(dialog))
            .create()
            .show();
      } else {
        // With selectedSku set, the tapped plan replaces the current subscription; with null, it
        // is bought as a new one.
        billingManager
            .launchPurchaseFlow(this, skuView.getText().toString(), selectedSku);
      }
    }
  }


  private void loadPlans() {
    planRepository.invalidate();
    planRepository.fetchPlans(new Callback<PlansResponse, String>() {
      @Override
      public void onFail(String response) {
        Toasts.show(PlansActivity.this, response);
      }

      @Override
      public void onSuccess(PlansResponse response) {
        // Each plan becomes a map whose keys must match the from-array of the adapter below.
        List<Map<String, Object>> plans = new ArrayList<>();
        for (Plan plan : response.getPlans()) {
          Map<String, Object> item = new HashMap<>();
          item.put("name", plan.getName());
          item.put("description", plan.getDescription());
          item.put("sku", plan.getSku());
          plans.add(item);
        }

        // Keys map to view ids by position: name to R.id.name, sku to R.id.sku and description to
        // R.id.description. The sku TextView is read back when a row is tapped.
        SimpleAdapter simpleAdpt = new SimpleAdapter(
            PlansActivity.this,
            plans,
            R.layout.plans_item,
            new String[]{"name", "sku", "description"},
            new int[]{R.id.name, R.id.sku, R.id.description});

        listView.setAdapter(simpleAdpt);
        listView.setOnItemClickListener(itemClickListener);

        if (!plans.isEmpty()) {
          // Row 0 is checked as the current plan. For example, plans [free, pro] give a null
          // selectedSku, while [pro, free] give "pro".
          listView.setItemChecked(0, true);
          selectedSku = Objects.equals(plans.get(0).get("sku"), "free")
              ? null
              : (String) plans.get(0).get("sku");
        }

        // 20 * 60 * 1_000 is 1,200,000 ms. With the last fetch at T, a load at T + 1,000,000 skips
        // the query and one at T + 1,300,000 runs it.
        boolean shouldChangePurchaseStatus = lastPlansFetch < System.currentTimeMillis() - 20 * 60 * 1_000;
        if (shouldChangePurchaseStatus) {
          //only re-check if it is older than 20 minutes
          lastPlansFetch = System.currentTimeMillis();
          queryPurchases();
        }
      }
    });
  }


  @Override
  public void onPurchasesUpdated(BillingResult billingResult,
      List<Purchase> list) {
    int responseCode = billingResult.getResponseCode();
    // 0 = OK, 1 = user canceled
    if (responseCode == 0) {
      // The updated purchases are handed to workers for checking, and a null list is ignored
      // there.
      enqueueCheckPurchases(list);
    } else if (responseCode == 1) {
      Log.i("PlansActivity", "onPurchasesUpdated() - user cancelled the purchase flow - skipping");
    } else {
      Log.w("PlansActivity", "onPurchasesUpdated() got unknown resultCode: " + responseCode);
    }
  }

  private void queryPurchases() {
    // This is a synchronous read of owned subscriptions. Its codes are handled like those in
    // onPurchasesUpdated, and the same log messages are reused.
    Purchase.PurchasesResult result = billingManager.queryActivePurchases();
    int resultCode = result.getResponseCode();
    if (resultCode == 0) {
      enqueueCheckPurchases(result.getPurchasesList());
    } else if (resultCode == 1) {
      Log.i("PlansActivity", "onPurchasesUpdated() - user cancelled the purchase flow - skipping");
    } else {
      Log.w("PlansActivity", "onPurchasesUpdated() got unknown resultCode: " + resultCode);
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.plans_activity;
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Toolbar toolbar = findViewById(R.id.toolbar);
    toolbar.setTitle("Plans");
    setSupportActionBar(toolbar);
    // This activity is the purchase listener, so results from launched flows arrive in
    // onPurchasesUpdated.
    billingManager = new BillingManager(this, this, analytics);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Ends the billing connection of the manager built in onCreate.
    billingManager.close();
  }

  private void openSubscriptionManagement() {
    // Opens the Google Play subscription page for the given package, where the user can cancel and
    // so return to the free plan.
    Intent browserIntent = new Intent(
        Intent.ACTION_VIEW,
        Uri.parse("https://play.google.com/store/account/subscriptions?package=com.example.deliveries")
    );
    startActivity(browserIntent);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        return true;
    }

    // Any other menu item is not handled here.
    return false;
  }

  @Override
  protected void onResume() {
    super.onResume();

    View savingChanges = findViewById(R.id.saving_changes);

    loadingView = findViewById(R.id.loading);
    // The loading view starts hidden on every resume.
    loadingView.setVisibility(View.GONE);

    listView = findViewById(R.id.list);
    listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

    binding.setVariable(32, loadingListener);
    // Setting the lifecycle owner lets the binding observe lifecycle-aware values while the
    // activity is active.
    binding.setLifecycleOwner(this);

    // Connecting again on every resume re-establishes a dropped connection, and it does nothing
    // extra when the client is already ready.
    billingManager.connect(loadingListener);
    loadPlans();
  }

  private void enqueueCheckPurchases(List<Purchase> purchases) {
    if (purchases == null) {
      return;
    }

    for (Purchase purchase : purchases) {
      // Only the first SKU of each purchase is sent, together with its token and raw JSON, under
      // the keys "sku", "token" and "json".
      Data data = new Data.Builder()
          .putString("sku", purchase.getSkus().get(0))
          .putString("token", purchase.getPurchaseToken())
          .putString("json", purchase.getOriginalJson()).build();

      // The job waits until a network connection is available.
      Constraints constraints = new Constraints.Builder()
          .setRequiredNetworkType(NetworkType.CONNECTED).build();

      // The tag is the worker's simple class name, which is the same tag onStart observes.
      OneTimeWorkRequest request = new OneTimeWorkRequest.
          Builder(CheckPurchaseWorker.class).setInputData(data).addTag(CheckPurchaseWorker.class
              .getSimpleName()).setConstraints(constraints).build();

      // Each call adds a new request, even when one for the same purchase is already waiting.
      WorkManager.getInstance().enqueue(request);
    }

  }

  @Override
      protected void onStart() {
        super.onStart();

        // The observer is bound to this activity's lifecycle, so updates stop once it is stopped
        // or destroyed.
        WorkManager.getInstance().getWorkInfosByTagLiveData(CheckPurchaseWorker.class.getSimpleName()).observe(
        this, workStatuses -> {
          onPurchaseWorkChanged(workStatuses);
        }
    );
  }

  private void onPurchaseWorkChanged(List<WorkInfo> workStatuses) {
    if (workStatuses != null) {
      // Any state other than ENQUEUED or RUNNING, including BLOCKED, counts as done.
      boolean anyEnqueued = false;

      for (WorkInfo workUpdate : workStatuses) {
        if (workUpdate.getState().equals(WorkInfo.State.ENQUEUED)
            ||
            workUpdate.getState().equals(WorkInfo.State.RUNNING)
        ) {
          anyEnqueued = true;
          break;
        }
      }

      // An empty list also reaches this point, so the first emission with no jobs triggers a plans
      // load as well.
      if (!anyEnqueued) {
        //once the worker are finished re-load the list of plans!
        loadPlans();
      }

      // The flag reports whether purchase checks are still pending, and it is set after any reload
      // has been started.
      loadingListener.setPurchaseCheckRunning(anyEnqueued);
    }
  }
}
