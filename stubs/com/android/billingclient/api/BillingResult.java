// Stand-in for Google Play Billing library 4 (not served by any reachable registry).
// It plays both the library and the Play store; the store answers unpaid unless a test sets it (PlayStore).
package com.android.billingclient.api;

public class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }

    @Override
    public String toString() {
        return "BillingResult(responseCode=" + responseCode + ", debugMessage=" + debugMessage + ")";
    }
}
