/*
 * Robolectric tests of the plan status card and PlansActivity against ServerRule, with billing
 * either left to the real library, which finds no billing service here, or swapped by reflection
 * for PaidBilling. Before each test an account signs in and the purchase-query throttle stamp is
 * set just over twenty minutes back, so the first resume may query billing. Purchase checks are
 * observed as WorkManager work tagged with CheckPurchaseWorker's simple name, read through
 * checks(), and awaitPlans holds until the list has an adapter and one child row per item.
 * PaidBilling stands in the manager only when installed after create() and before start(), which
 * the paid tests keep to.
 */
package com.renredor.deliveries.plans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PriceChangeConfirmationListener;
import com.android.billingclient.api.PriceChangeFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.renredor.deliveries.R;
import com.renredor.deliveries.ServerRule;
import com.renredor.deliveries.WorkManagerReset;
import com.renredor.deliveries.data.contracts.Callback;
import com.renredor.deliveries.data.networking.responses.PlansResponse;
import com.renredor.deliveries.workers.CheckPurchaseWorker;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import models.PlansRepository;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlansTest {

    @Rule
    public WorkManagerReset workManagerReset = new WorkManagerReset();
    @Rule
    public ServerRule server = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signInWithNoRecentPurchaseQuery() throws Exception {
        server.signIn("anna@example.test");
        // 20 * 60 * 1_000 is 1,200,000 ms; subtracting one more places the stamp 1,200,001 ms
        // back, one millisecond past the twenty-minute window.
        setLastPlansFetch(System.currentTimeMillis() - 20 * 60 * 1_000 - 1);
    }

    /** The throttle's stamp is static, so it outlives one test's application. */
    private static void setLastPlansFetch(long millis) throws Exception {
        // Reflection reaches the private static field; the null target in setLong works because
        // the field is static.
        Field stamp = PlansActivity.class.getDeclaredField("lastPlansFetch");
        stamp.setAccessible(true);
        stamp.setLong(null, millis);
    }

    private static PlansActivity awaitPlans(PlansActivity screen) {
        // Both halves matter: an adapter alone can exist before the list has laid out a child view
        // for each item.
        ServerRule.await(() -> screen.listView.getAdapter() != null
                && screen.listView.getChildCount() == screen.listView.getAdapter().getCount());
        return screen;
    }

    @SuppressWarnings("unchecked")
    private static String skuAt(PlansActivity screen, int position) {
        // Adapter items are maps, and the "sku" key holds the plan's identifier.
        return (String) ((Map<String, Object>) screen.listView.getAdapter().getItem(position)).get("sku");
    }

    private List<WorkInfo> checks() throws Exception {
        // Every work item with the tag, in any state; get() blocks on the returned future.
        return WorkManager.getInstance(app)
                .getWorkInfosByTag(CheckPurchaseWorker.class.getSimpleName()).get();
    }

    @Test
    public void statusCardShowsTheCurrentPlanAndOpensThePlansScreen() {
        // A bare FragmentActivity hosts the card, and commitNow attaches it at once so its binding
        // exists for the wait.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PlansStatusFragment card = new PlansStatusFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, card).commitNow();
        // The title is empty until the server answers; a new account's plan shows as Free.
        ServerRule.await(() -> card.binding.titleText.getText().length() > 0);
        assertEquals("Free", card.binding.titleText.getText().toString());
        assertEquals(View.VISIBLE, card.binding.getRoot().getVisibility());
        card.binding.actionButton.performClick();
        assertEquals(PlansActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void plansScreenListsTheServersPlansWithTheCurrentOneChecked() throws Exception {
        PlansActivity screen = awaitPlans(Robolectric.buildActivity(PlansActivity.class).setup().get());
        // The server offers three plans: free first and checked, as the account has no paid plan,
        // and no sku is selected.
        assertEquals(3, screen.listView.getAdapter().getCount());
        assertEquals("free", skuAt(screen, 0));
        assertEquals("pro_monthly", skuAt(screen, 1));
        assertEquals(0, screen.listView.getCheckedItemPosition());
        assertNull(screen.selectedSku);
        // Billing answered (unavailable): no longer connecting, so the list shows; no check runs.
        assertEquals(View.VISIBLE, screen.listView.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.loading).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.saving_changes).getVisibility());
        assertTrue(checks().isEmpty());
    }

    @Test
    public void choosingAPaidPlanEndsUnpaidAndGrantsNothing() throws Exception {
        PlansActivity screen = awaitPlans(Robolectric.buildActivity(PlansActivity.class).setup().get());
        // A click on the paid row asks billing for sku details; the library's answer becomes both
        // the toast and an Analytics log line.
        screen.listView.performItemClick(screen.listView.getChildAt(1), 1, 1);
        ServerRule.await(() -> ShadowToast.getLatestToast() != null);
        // The library answers the sku query so once its setup has found no billing service.
        String answer = ShadowToast.getTextOfLatestToast();
        assertEquals("Service Disconnected", answer);
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream()
                .anyMatch(log -> log.msg.equals("purchase_sku_details_error " + answer)));
        // No purchase was made, so no check was enqueued, and a fresh screen still starts with the
        // free plan.
        assertTrue(checks().isEmpty());
        PlansActivity again = awaitPlans(Robolectric.buildActivity(PlansActivity.class).setup().get());
        assertEquals("free", skuAt(again, 0));
    }

    @Test
    public void theFreePlanBelowAPaidOneLinksToTheStoresSubscriptions() {
        PlansActivity screen = awaitPlans(Robolectric.buildActivity(PlansActivity.class).setup().get());
        // A row inflated by hand with sku free, passed at position 1, puts the free plan below a
        // paid one without the server listing plans in that order.
        View row = screen.getLayoutInflater().inflate(R.layout.plans_item, null);
        ((TextView) row.findViewById(R.id.sku)).setText("free");
        screen.itemClickListener.onItemClick(screen.listView, row, 1, 1);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // OK on the dialog starts a VIEW intent for the store's subscriptions page of this
        // package; idling lets it be posted first.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/account/subscriptions?package=com.example.deliveries"),
                store.getData());
    }

    @Test
    public void aPaidPurchaseIsCheckedRefusedAndRetriedAndThePlansWaitForIt() throws Exception {
        // Online: WorkManager's CONNECTED constraint wants a validated network.
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // The active network gets the validated capability, so the check's constraint is met and
        // the worker runs.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), validated);
        // create() only: PaidBilling must replace the manager's client before start and resume use
        // billing.
        ActivityController<PlansActivity> paid = Robolectric.buildActivity(PlansActivity.class).create();
        PaidBilling.into(paid.get().billingManager);
        paid.start().resume().visible();
        // checks() throws checked exceptions, which the wait condition cannot, so they come back
        // as AssertionError.
        ServerRule.await(() -> {
            try {
                List<WorkInfo> checks = checks();
                return checks.size() == 1 && checks.get(0).getRunAttemptCount() == 1
                        && checks.get(0).getState() == WorkInfo.State.ENQUEUED;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Refused by the server: enqueued again (retried), not succeeded. While it waits, a plans
        // screen shows the check running, loads the plans once (onResume) and they stay free.
        ActivityController<PlansActivity> controller = Robolectric.buildActivity(PlansActivity.class).create();
        PlansActivity screen = controller.get();
        // A one-element array, because the anonymous subclass can capture only effectively final
        // locals yet must count.
        int[] fetches = {0};
        // Swapped in after create and before resume, so each fetch the screen makes passes through
        // the counter.
        screen.planRepository = new PlansRepository(screen.api) {
            @Override
            public void fetchPlans(Callback<PlansResponse, String> callback) {
                fetches[0]++;
                super.fetchPlans(callback);
            }
        };
        awaitPlans(controller.start().resume().visible().get());
        View checking = screen.findViewById(R.id.saving_changes);
        // The saving_changes view shows while a check is running.
        ServerRule.await(() -> checking.getVisibility() == View.VISIBLE);
        assertEquals(1, fetches[0]);
        assertEquals("free", skuAt(screen, 0));
    }

    @Test
    public void billingIsAskedForPurchasesAtMostEveryTwentyMinutes() throws Exception {
        ActivityController<PlansActivity> controller = Robolectric.buildActivity(PlansActivity.class).create();
        // Installed before start, as in the previous test; the empty purchase list leaves nothing
        // to check.
        PaidBilling billing = PaidBilling.into(controller.get().billingManager);
        billing.purchases = Collections.emptyList();
        PlansActivity screen = awaitPlans(controller.start().resume().visible().get());
        // The first resume queries billing once, since the stamp is past the window.
        assertEquals(1, billing.queries);
        ListAdapter first = screen.listView.getAdapter();
        // A second resume inside the window reloads the plans, seen as a new adapter, yet leaves
        // billing unqueried.
        controller.pause().resume();
        ServerRule.await(() -> screen.listView.getAdapter() != first);
        assertEquals(1, billing.queries);
        // Backdating the stamp past twenty minutes again lets the next resume query, so queries
        // reaches 2.
        setLastPlansFetch(System.currentTimeMillis() - 20 * 60 * 1_000 - 1);
        controller.pause().resume();
        ServerRule.await(() -> billing.queries == 2);
    }

    /**
     * Play Billing set to paid, by test code alone: ready, and one active subscription whose check
     * the server then refuses.
     */
    static class PaidBilling extends BillingClient {
        /**
         * Returned by each queryPurchases; into fills it with one subscription, and tests may
         * replace it.
         */
        List<Purchase> purchases;
        /**
         * Counts queryPurchases calls for the throttle test.
         */
        int queries;

        static PaidBilling into(BillingManager manager) throws Exception {
            PaidBilling billing = new PaidBilling();
            // A Purchase parsed from its JSON and signature: product pro_monthly with a fixed
            // purchase token.
            billing.purchases = Collections.singletonList(new Purchase(
                    "{\"productId\":\"pro_monthly\",\"purchaseToken\":\"token-1\",\"purchaseState\":1}",
                    "signature"));
            // Overwriting the manager's private billingClient field makes every later billing call
            // go to this object.
            Field client = BillingManager.class.getDeclaredField("billingClient");
            client.setAccessible(true);
            client.set(manager, billing);
            return billing;
        }

        private static BillingResult ok() {
            return BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
        }

        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public Purchase.PurchasesResult queryPurchases(String skuType) {
            queries++;
            // Answers synchronously with OK and the current list; none of the asynchronous methods
            // below ever calls its listener.
            return new Purchase.PurchasesResult(ok(), purchases);
        }

        @Override
        public int getConnectionState() {
            return ConnectionState.CONNECTED;
        }

        @Override
        public BillingResult isFeatureSupported(String feature) {
            return ok();
        }

        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            return ok();
        }

        @Override
        public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        }

        @Override
        public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        }

        @Override
        public void endConnection() {
        }

        @Override
        public void launchPriceChangeConfirmationFlow(Activity activity, PriceChangeFlowParams params,
                PriceChangeConfirmationListener listener) {
        }

        @Override
        public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener) {
        }

        @Override
        public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        }

        @Override
        public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        }

        @Override
        public void startConnection(BillingClientStateListener listener) {
        }
    }
}
