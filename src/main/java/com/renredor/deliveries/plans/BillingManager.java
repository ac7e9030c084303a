/*
 * Wraps a Play Billing client for subscription purchases. The constructor builds the client with
 * pending purchases enabled and with the caller's purchase listener. connect opens the connection
 * and reports progress through the view model's connecting flag. launchPurchaseFlow looks up one
 * SKU's details and starts the purchase screen, optionally as a replacement for a subscription the
 * user already holds. Purchase results are not handled here; they go to the listener given at
 * construction. Errors from the lookup or the launch become readable text that is logged as an
 * analytics event and shown as a toast.
 */
package com.renredor.deliveries.plans;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.organizations.OrganizationViewModel;
import util.Analytics;
import util.Toasts;

public class BillingManager {

  private final Analytics loadingListener;
  private final String tag = BillingManager.class.getSimpleName();
  private final BillingClient billingClient;

  BillingManager(final Context context, PurchasesUpdatedListener purchasesUpdatedListener,
      Analytics analytics) {
    // This Analytics object is only used to log the two purchase error events below.
    this.loadingListener = analytics;
    // Billing client
    billingClient = BillingClient.newBuilder(context)
        .enablePendingPurchases()
        .setListener(purchasesUpdatedListener)
        .build();
  }

  /**
   * Turns a billing response code into display text. For example, 7 gives "Item Already Owned",
   * and any code not listed, such as 6, gives "Something went wrong".
   */
  static String billingResponseToString(int resultCode) {
    switch (resultCode) {
      case 0:
        return "Ok";
      case 1:
        return "User Canceled";
      case 8:
        return "Item Not Owned";
      case 7:
        return "Item Already Owned";
      case 4:
        return "Item Unavailable";
      case 5:
        return "Developer Error";
      case 3:
        return "Billing Unavailable";
      case 2:
        return "Service Unavailable";
      case -1:
        return "Service Disconnected";
      case -2:
        return "Feature Not Supported";
      case -3:
        return "Service Timeout";
      default:
        return "Something went wrong";
    }
  }

  void close() {
    billingClient.endConnection();
  }

  /**
   * A non-null existingSku asks for the new subscription to replace the one the user holds under
   * that SKU, and null starts a plain new purchase. The SKU details query is asynchronous, so the
   * flow starts later in onSkuDetailsResponse.
   */
  void launchPurchaseFlow(Activity activity, String inputSku, String existingSku) {
    Log.d(tag, "Launching in-app purchase flow. Replace old SKU? " + (existingSku != null));
    SkuDetailsParams params = SkuDetailsParams.newBuilder()
        .setType("subs")
        .setSkusList(Collections.singletonList(inputSku))
        .build();

    billingClient
        .querySkuDetailsAsync(params, (billingResult, skuDetailsList) -> {
          onSkuDetailsResponse(existingSku, activity, billingResult, skuDetailsList);
        });
  }

  private void onSkuDetailsResponse(String existingSku, Activity activity,
      BillingResult billingResult, List skuDetailsList) {
    // The replacement token comes from the subscriptions the client currently reports. If more
    // than one purchase contains existingSku, the last one in the list wins.
    String token = null;
    if (existingSku != null) {
      List<Purchase> purchases = billingClient.queryPurchases("subs")
          .getPurchasesList();
      if (purchases != null) {
        for (Purchase purchase : purchases) {
          if (purchase.getSkus().contains(existingSku)) {
            token = purchase.getPurchaseToken();
          }
        }
      }
    }

    // Code 0 means the lookup succeeded. Any other code skips the purchase flow and only reports
    // the error.
    if (billingResult.getResponseCode() == 0) {
      Objects.requireNonNull(skuDetailsList);
      Iterator iterator = skuDetailsList.iterator();

      // One billing flow is launched for each returned SkuDetails. The query asks for a single
      // SKU.
      while (iterator.hasNext()) {
        SkuDetails skuDetails = (SkuDetails) iterator.next();
        BillingFlowParams.Builder purchaseBuilder = BillingFlowParams
            .newBuilder();
        purchaseBuilder.setSkuDetails(skuDetails);
        if (existingSku != null) {
          // When replacing, a purchase holding existingSku must have been found above, or this
          // throws inside the async callback.
          Objects.requireNonNull(token);
          purchaseBuilder.setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams
              .newBuilder().setOldSkuPurchaseToken(token).build());
        }

        BillingResult responseCode = billingClient
            .launchBillingFlow(activity, purchaseBuilder.build());
        // A failed launch is reported once and not retried. A successful launch delivers its
        // outcome to the PurchasesUpdatedListener, not here.
        if (responseCode.getResponseCode() != 0) {
          String msg = billingResponseToString(responseCode.getResponseCode());
          loadingListener.logEvent("purchase_billing_flow_error", msg);
          Toasts.show(activity, msg);
        }
      }
    } else {
      String msg = billingResponseToString(billingResult.getResponseCode());
      loadingListener.logEvent("purchase_sku_details_error", msg);
      Toasts.show(activity, msg);
    }

  }

  Purchase.PurchasesResult queryActivePurchases() {
    // This is a synchronous read of the subscriptions the billing client knows about, returned
    // with its own response code.
    return billingClient.queryPurchases("subs");
  }

  void connect(OrganizationViewModel viewModel) {
    // If the client is already connected, the flag is cleared at once and no new connection is
    // started.
    if (billingClient.isReady()) {
      viewModel.setBillingConnecting(false);
    } else {
      viewModel.setBillingConnecting(true);

      billingClient.startConnection(new BillingClientStateListener() {
        @Override
        public void onBillingSetupFinished(BillingResult billingResult) {
          // The flag is cleared whether setup succeeded or failed, because the result is not
          // inspected. A disconnect also clears it without reconnecting.
          viewModel.setBillingConnecting(false);
        }

        @Override
        public void onBillingServiceDisconnected() {
          viewModel.setBillingConnecting(false);
        }
      });
    }
  }
}
