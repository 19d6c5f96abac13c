/*
 * Wraps Play Billing for subscriptions as one shared instance: getInstance builds it on the
 * application context, and initialize creates the BillingClient once and, after a successful
 * connection, queries the owned subscriptions and the plans' product details in parallel. Results
 * go to every registered SubscriptionBillingListener, and every failure path runs through
 * notifyFailed with the Play response code. The manager is itself the PurchasesUpdatedListener, so
 * purchases started by launchSubscriptionPurchase come back through onPurchasesUpdated, which
 * acknowledges them and stores the active flag. cleanup ends the connection and empties the loaded
 * details, so a later initialize connects again.
 */
package notes.notebook.todolist.notepad.checklist.billing;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import timber.log.Timber;

/**
 * Play Billing for the two subscription plans, "yearly" and "monthly" (also their product ids).
 * Whether a subscription is active is kept in SharedPreferences, so hasActiveSubscription answers
 * at once, even before initialize has connected; every purchase query refreshes it.
 */
public class SubscriptionBillingManager implements PurchasesUpdatedListener {

    /**
     * Plan names double as Play product ids: queryProductDetails asks for each one, and
     * productDetails is keyed by the returned product id, so a plan passed to getProductDetails or
     * launchSubscriptionPurchase must be one of these strings.
     */
    private static final String[] PLANS = {"yearly", "monthly"};
    private static final String PREFS_NAME = "subscription_billing";
    private static final String KEY_ACTIVE_SUBSCRIPTION = "key_active_subscription";

    /**
     * Created lazily by getInstance and shared by every caller in the process.
     */
    private static SubscriptionBillingManager instance;

    /**
     * Always the application context, so the long-lived instance holds no Activity.
     */
    private final Context context;
    private final SharedPreferences sharedPreferences;
    /**
     * Copy-on-write, so a listener may add or remove listeners, itself included, from inside a
     * callback while the loops below iterate, without a ConcurrentModificationException.
     */
    private final List<SubscriptionBillingListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Written from the product-details query callback and read by callers, hence a concurrent map;
     * entries are removed only by cleanup.
     */
    private final Map<String, ProductDetails> productDetails = new ConcurrentHashMap<>();
    /**
     * Null before initialize and after cleanup; launchSubscriptionPurchase and acknowledge check
     * for that.
     */
    private BillingClient billingClient;

    private SubscriptionBillingManager(Context context) {
        this.context = context.getApplicationContext();
        this.sharedPreferences = this.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two first callers cannot build two instances; once one exists, the context
     * argument of later calls is ignored.
     */
    public static synchronized SubscriptionBillingManager getInstance(Context context) {
        if (instance == null) {
            instance = new SubscriptionBillingManager(context);
        }
        return instance;
    }

    /**
     * Reads the flag written by setActiveSubscription; it stays false until a purchase query or a
     * completed purchase stores true.
     */
    public boolean hasActiveSubscription() {
        return sharedPreferences.getBoolean(KEY_ACTIVE_SUBSCRIPTION, false);
    }

    /**
     * Connects to Play, then loads the current purchases and the plans' product details.
     */
    public void initialize(Activity activity, SubscriptionBillingListener listener) {
        // The listener is registered even when a client already exists, so a second caller still
        // hears later events; callbacks that already fired are not replayed to it.
        addListener(listener);
        // Only the first call, or the first after cleanup, creates and connects a client; every
        // other call ends here.
        if (billingClient != null) return;
        billingClient = BillingClient.newBuilder(context)
                .setListener(this)
                .enablePendingPurchases()
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // On a failed setup billingClient stays set, so later initialize calls return at
                // the guard above until cleanup clears it.
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    notifyFailed(billingResult.getResponseCode());
                    return;
                }
                // Both queries are asynchronous, so listeners may receive the purchases and the
                // product details in either order.
                queryPurchases();
                queryProductDetails();
            }

            @Override
            public void onBillingServiceDisconnected() {
                Timber.d("Billing service disconnected");
            }
        });
    }

    public void addListener(SubscriptionBillingListener listener) {
        // contains uses equals, so registering the same listener twice still delivers each event
        // to it only once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(SubscriptionBillingListener listener) {
        listeners.remove(listener);
    }

    /**
     * True once the plans' product details (prices) are loaded.
     */
    public boolean isReady() {
        // One loaded plan is enough to make this true; cleanup makes it false again.
        return !productDetails.isEmpty();
    }

    /**
     * Null for a plan whose details have not loaded.
     */
    public ProductDetails getProductDetails(String plan) {
        return productDetails.get(plan);
    }

    /**
     * Opens Play's purchase sheet for the plan's first offer. The outcome arrives in
     * onPurchasesUpdated.
     */
    public void launchSubscriptionPurchase(String plan, Activity activity) {
        ProductDetails details = productDetails.get(plan);
        // Every missing precondition (no client, unknown plan, no offers) is reported with the
        // same code, SERVICE_UNAVAILABLE.
        if (billingClient == null || details == null || details.getSubscriptionOfferDetails() == null
                || details.getSubscriptionOfferDetails().isEmpty()) {
            notifyFailed(BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE);
            return;
        }
        BillingFlowParams.ProductDetailsParams productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(details)
                .setOfferToken(details.getSubscriptionOfferDetails().get(0).getOfferToken())
                .build();
        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(productParams))
                .build();
        BillingResult result = billingClient.launchBillingFlow(activity, flowParams);
        // OK here only means the purchase sheet opened; the purchase itself is reported later
        // through onPurchasesUpdated.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            notifyFailed(result.getResponseCode());
        }
    }

    public void cleanup() {
        if (billingClient != null) {
            billingClient.endConnection();
            billingClient = null;
        }
        productDetails.clear();
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A cancelled purchase also ends here with its non-OK code, and an OK result with a null
        // list reaches listeners as onSubscriptionFailed(OK).
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            notifyFailed(billingResult.getResponseCode());
            return;
        }
        for (Purchase purchase : purchases) {
            // Pending purchases are neither acknowledged nor counted as active.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                acknowledge(purchase);
                // The flag is written for each purchased item; listeners hear
                // onSubscriptionPurchased here, not onSubscriptionChanged.
                setActiveSubscription(true);
                for (SubscriptionBillingListener listener : listeners) {
                    listener.onSubscriptionPurchased(purchase);
                }
            }
        }
    }

    private void queryPurchases() {
        QueryPurchasesParams params = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build();
        billingClient.queryPurchasesAsync(params, (billingResult, purchases) -> {
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                notifyFailed(billingResult.getResponseCode());
                return;
            }
            // A single purchased subscription makes this true; an empty list leaves it false and
            // so clears a stored true, turning the flag off for a subscription Play no longer
            // returns.
            boolean active = false;
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    acknowledge(purchase);
                    active = true;
                }
            }
            // Example: stored false and one purchased item gives changed true; stored true and the
            // same result gives false.
            boolean changed = setActiveSubscription(active);
            // Each listener gets the full list first, then onSubscriptionChanged only when the
            // stored flag flipped.
            for (SubscriptionBillingListener listener : listeners) {
                listener.onCurrentSubscriptionsLoaded(purchases);
                if (changed) listener.onSubscriptionChanged();
            }
        });
    }

    private void queryProductDetails() {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        // One SUBS product entry per plan, with the plan name as its product id.
        for (String plan : PLANS) {
            products.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(plan)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build());
        }
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(products)
                .build();
        billingClient.queryProductDetailsAsync(params, (billingResult, detailsList) -> {
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                notifyFailed(billingResult.getResponseCode());
                return;
            }
            // put overwrites by product id, and a plan missing from this answer keeps any entry
            // from an earlier query.
            for (ProductDetails details : detailsList) {
                productDetails.put(details.getProductId(), details);
            }
            for (SubscriptionBillingListener listener : listeners) {
                // Listeners get the list as Play returned it, which may hold fewer than the two
                // plans.
                listener.onSubscriptionDetailsLoaded(detailsList);
            }
        });
    }

    /**
     * Play refunds a subscription that is not acknowledged within three days.
     */
    private void acknowledge(Purchase purchase) {
        // Skips purchases already acknowledged, and sends nothing after cleanup has cleared the
        // client.
        if (purchase.isAcknowledged() || billingClient == null) return;
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        // The result is only logged; a purchase whose acknowledgement failed still reports
        // isAcknowledged false, so the next queryPurchases sends it again.
        billingClient.acknowledgePurchase(params, billingResult ->
                Timber.d("Acknowledge result %d", billingResult.getResponseCode()));
    }

    /**
     * Returns whether the stored state changed.
     */
    private boolean setActiveSubscription(boolean active) {
        // Compared before writing; apply updates the in-memory value at once and writes to disk in
        // the background, so hasActiveSubscription sees the new value immediately.
        boolean changed = hasActiveSubscription() != active;
        sharedPreferences.edit().putBoolean(KEY_ACTIVE_SUBSCRIPTION, active).apply();
        return changed;
    }

    private void notifyFailed(int responseCode) {
        Timber.w("Billing failed with response code %d", responseCode);
        // Logged once, then delivered to every registered listener.
        for (SubscriptionBillingListener listener : listeners) {
            listener.onSubscriptionFailed(responseCode);
        }
    }

    /**
     * Only onSubscriptionFailed has a default body; every other callback must be implemented by
     * each listener.
     */
    public interface SubscriptionBillingListener {
        void onCurrentSubscriptionsLoaded(List<Purchase> purchases);

        void onSubscriptionDetailsLoaded(List<ProductDetails> productDetails);

        void onSubscriptionPurchased(Purchase purchase);

        void onSubscriptionChanged();

        /**
         * errorType is a BillingClient.BillingResponseCode.
         */
        default void onSubscriptionFailed(int errorType) {
        }
    }
}
