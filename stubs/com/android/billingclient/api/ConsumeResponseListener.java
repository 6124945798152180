// Stand-in for Google Play Billing library 4 (not served by any reachable registry).
// It plays both the library and the Play store; the store answers unpaid unless a test sets it (PlayStore).
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
