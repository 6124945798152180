// Stand-in for Google Play Billing library 4 (not served by any reachable registry).
// It plays both the library and the Play store; the store answers unpaid unless a test sets it (PlayStore).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    private final Context context;
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener purchasesUpdatedListener) {
        this.context = context;
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public void startConnection(final BillingClientStateListener listener) {
        ready = true;
        mainHandler.post(() -> listener.onBillingSetupFinished(ok()));
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final List<SkuDetails> found = PlayStore.skuDetails(params.getSkusList());
        mainHandler.post(() -> listener.onSkuDetailsResponse(ok(), found));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final int answer = PlayStore.takeFlowAnswer();
        List<Purchase> bought = null;
        if (answer == BillingResponseCode.OK) {
            bought = new ArrayList<>();
            bought.add(PlayStore.buy(context.getPackageName(), params));
        }
        final List<Purchase> purchases = bought;
        mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(answer, ""), purchases));
        return ok();
    }

    public void queryPurchasesAsync(String skuType, final PurchasesResponseListener listener) {
        final List<Purchase> owned = PlayStore.owned();
        mainHandler.post(() -> listener.onQueryPurchasesResponse(ok(), owned));
    }

    public void consumeAsync(ConsumeParams params, final ConsumeResponseListener listener) {
        final String token = params.getPurchaseToken();
        final BillingResult result = PlayStore.consume(token)
                ? ok()
                : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user.");
        mainHandler.post(() -> listener.onConsumeResponse(result, token));
    }

    private static BillingResult ok() {
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public static class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }
}
