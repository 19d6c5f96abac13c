// Stand-in for Google Play Billing (com.android.billingclient.api; not used here). It answers unpaid:
// no purchase is owned and a purchase flow never completes.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {

    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
