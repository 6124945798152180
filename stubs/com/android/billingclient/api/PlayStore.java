// Stand-in for Google Play Billing library 4 (not served by any reachable registry).
// It plays both the library and the Play store; the store answers unpaid unless a test sets it (PlayStore).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

// The store behind the stand-in. Tests may add products and set the next flow's answer;
// nothing else changes what it answers.
public final class PlayStore {
    private static final Map<String, SkuDetails> catalogue = new LinkedHashMap<>();
    private static final List<Purchase> owned = new ArrayList<>();
    private static int nextFlowAnswer = BillingClient.BillingResponseCode.USER_CANCELED;
    private static int orderCount = 0;

    private PlayStore() {
    }

    // skuDetailsJson as the store sends it: productId, type, price, price_amount_micros,
    // price_currency_code, title, description.
    public static synchronized void addProduct(String skuDetailsJson) throws JSONException {
        SkuDetails details = new SkuDetails(skuDetailsJson);
        catalogue.put(details.getSku(), details);
    }

    // The answer of the next billing flow only; after it, flows answer USER_CANCELED again.
    public static synchronized void setNextFlowAnswer(int responseCode) {
        nextFlowAnswer = responseCode;
    }

    public static synchronized void reset() {
        catalogue.clear();
        owned.clear();
        nextFlowAnswer = BillingClient.BillingResponseCode.USER_CANCELED;
    }

    static synchronized List<SkuDetails> skuDetails(List<String> skus) {
        List<SkuDetails> found = new ArrayList<>();
        for (String sku : skus) {
            if (catalogue.containsKey(sku)) {
                found.add(catalogue.get(sku));
            }
        }
        return found;
    }

    static synchronized int takeFlowAnswer() {
        int answer = nextFlowAnswer;
        nextFlowAnswer = BillingClient.BillingResponseCode.USER_CANCELED;
        return answer;
    }

    static synchronized Purchase buy(String packageName, BillingFlowParams params) {
        try {
            orderCount++;
            JSONObject json = new JSONObject();
            json.put("orderId", "GPA." + orderCount);
            json.put("packageName", packageName);
            json.put("productId", params.getSkuDetails().getSku());
            json.put("purchaseTime", System.currentTimeMillis());
            json.put("purchaseState", 0);
            json.put("purchaseToken", UUID.randomUUID().toString());
            json.put("quantity", 1);
            json.put("obfuscatedAccountId", params.getObfuscatedAccountId());
            json.put("obfuscatedProfileId", params.getObfuscatedProfileId());
            json.put("developerPayload", "");
            Purchase purchase = new Purchase(json.toString(), "");
            owned.add(purchase);
            return purchase;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    static synchronized List<Purchase> owned() {
        return new ArrayList<>(owned);
    }

    static synchronized boolean consume(String purchaseToken) {
        Iterator<Purchase> it = owned.iterator();
        while (it.hasNext()) {
            if (it.next().getPurchaseToken().equals(purchaseToken)) {
                it.remove();
                return true;
            }
        }
        return false;
    }
}
