/*
 * Wraps the Google Play Billing client for in-app products. It connects, queries product details,
 * launches purchases, consumes purchase tokens and lists owned purchases, reporting each outcome
 * to EgdirbBai as a plain string. init must run first: it builds the client with a purchase
 * listener and opens a connection. makePurchase, consume and checkAllUnConsumedProduct act at once
 * when the client is ready. Otherwise they start a connection tagged with an IN_APP_BILLING_STATUS
 * code, and the setup callback dispatches on that code to finish the pending work. Query results
 * are cached in skuDetailMap, and a purchase launches only for a cached sku.
 */
package com.of.susun.bai;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PluginIAB {
    /**
     * Stays null until init runs with a non-null activity. Every public operation except init
     * checks it, directly or through startBillingConnection, before touching the billing library.
     */
    private BillingClient billingClient;
    private PurchasesUpdatedListener purchaseUpdatedListener;
    /**
     * Holds the single purchase token that consume wants to use once a connection is ready.
     * startBillingConnection reads index 0.
     */
    private ArrayList<String> paramsArray;
    /**
     * Last purchase parameters given to makePurchase while the client was not ready. The pending
     * purchase itself travels through the connection listener's captured argument.
     */
    private HashMap<String, String> paramsHashMap = new HashMap<String, String>();
    /**
     * Maps sku to the SkuDetails that launchBillingFlow needs. queryProducts fills it and
     * reconnect replaces it with an empty map. After a reconnect, a purchase answers "need load"
     * until products are queried again.
     */
    private HashMap<String, SkuDetails> skuDetailMap = new HashMap<String, SkuDetails>();

    private static final String LOG_NAME = "PluginIAB";

    /**
     * Tells startBillingConnection what to run once setup succeeds. NORMAL only reports the
     * connect result.
     */
    private static final int IN_APP_BILLING_STATUS_NORMAL = 0;
    private static final int IN_APP_BILLING_STATUS_LOAD = 1;
    private static final int IN_APP_BILLING_STATUS_PURC = 2;
    private static final int IN_APP_BILLING_STATUS_CONSUME = 3;
    private static final int IN_APP_BILLING_STATUS_RECONNECT = 4;
    private static final int IN_APP_BILLING_STATUS_CHECK_ALL_NOT_CONSUME = 5;

    /**
     * connectCallback turns these into the strings "failed", "success" and "re_success".
     */
    private static final int CONNECT_CALL_BACK_STATUS_FAILED = 0;
    private static final int CONNECT_CALL_BACK_STATUS_SUCCESS = 1;
    private static final int CONNECT_CALL_BACK_STATUS_RE_SUCC = 2;

    private static final int QUERY_CALL_BACK_STATUS_FAILED = 0;
    private static final int QUERY_CALL_BACK_STATUS_SUCCESS = 1;

    /**
     * purchaseCallback turns each code into a fixed string, except SUCCESS and
     * SUC_CHECK_NOT_CONSUME, which pass the purchase JSON through.
     */
    private static final int PURC_CALL_BACK_STATUS_FAILED = 0;
    private static final int PURC_CALL_BACK_STATUS_SUCCESS = 1;
    private static final int PURC_CALL_BACK_STATUS_NEED_LOAD = -1;
    private static final int PURC_CALL_BACK_STATUS_USER_CANCEL = -2;
    private static final int PURC_CALL_BACK_STATUS_USER_DISCON = -3;
    /**
     * Sent under a separate Lua tag, purcCheckUnConsumeCallBack, once per owned purchase found by
     * checkAllUnConsumedProduct.
     */
    private static final int PURC_CALL_BACK_STATUS_SUC_CHECK_NOT_CONSUME = 2;

    private static final int CONSUME_CALL_BACK_STATUS_FAILED = 0;
    private static final int CONSUME_CALL_BACK_STATUS_SUCCESS = 1;

    /**
     * Used to build the billing client and as the host activity for launchBillingFlow.
     */
    private Activity m_activity = null;

    public PluginIAB() {
    }

    /**
     * Creates the purchase listener, builds the client only when an activity was given, then
     * connects with NORMAL status. Any exception is printed and swallowed, which leaves
     * billingClient null so later calls log and return.
     */
    public void init(Activity activity) {
        //init billing.
        logMessage("init()");
        this.m_activity = activity;
        try {
            purchaseUpdatedListener =
                    new PurchasesUpdatedListener() {
                        @Override
                        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                            // Results of launched purchase flows arrive here. An OK result with a
                            // null purchase list sends no callback at all.
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                if (purchases != null) {
                                    // Every purchase in one update goes into a single JSON array
                                    // and one SUCCESS callback. A purchase whose fields throw is
                                    // left out, and the rest are still sent.
                                    JSONArray jsonPurArray = new JSONArray();
                                    for (Purchase purchase : purchases) {
                                        try {
                                            JSONObject jsonPurObject = new JSONObject();

                                            String developPayload = purchase.getDeveloperPayload();
                                            String orderId = purchase.getOrderId();
                                            String originJson = purchase.getOriginalJson();
                                            String packageName = purchase.getPackageName();
                                            int purchaseState = purchase.getPurchaseState();
                                            String purchaseToken = purchase.getPurchaseToken();
                                            String signature = purchase.getSignature();
                                            long purchaseTime = purchase.getPurchaseTime();
                                            int quantity = purchase.getQuantity();
                                            ArrayList<String> skus = purchase.getSkus();
                                            // Joins skus with ";" and no trailing separator:
                                            // [a,b,c] gives "a;b;c", [a] gives "a", and an empty
                                            // list gives "".
                                            StringBuffer buffer = new StringBuffer();
                                            for (int i = 0; i < skus.size(); i++) {
                                                if (i != skus.size() - 1) {
                                                    buffer.append(skus.get(i) + ";");
                                                }else {
                                                    buffer.append(skus.get(i));
                                                }
                                            }
                                            String skusString = buffer.toString();

                                            jsonPurObject.put("developPayload", developPayload);
                                            jsonPurObject.put("orderId", orderId);
                                            jsonPurObject.put("originJson", originJson);
                                            jsonPurObject.put("packageName", packageName);
                                            jsonPurObject.put("purchaseState", purchaseState);
                                            jsonPurObject.put("purchaseToken", purchaseToken);
                                            // signature, purchaseTime and quantity are sent as
                                            // strings, so quantity 1 becomes "1". purchaseState
                                            // stays a JSON number.
                                            jsonPurObject.put("signature", signature + "");
                                            jsonPurObject.put("purchaseTime", purchaseTime + "");
                                            jsonPurObject.put("quantity", quantity + "");
                                            jsonPurObject.put("skus", skusString);

                                            jsonPurArray.put(jsonPurObject);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    logMessage("buy product the detail is " + jsonPurArray.toString());
                                    //callback here.
                                    purchaseCallback(PURC_CALL_BACK_STATUS_SUCCESS, jsonPurArray.toString());
                                }

                            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                                logMessage("buy product user cancel.");
                                //callback here.
                                purchaseCallback(PURC_CALL_BACK_STATUS_USER_CANCEL, null);
                            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                                // No purchase callback is sent here. Instead the owned purchases
                                // are listed again, so Lua receives each one through the
                                // unconsumed-check tag and can consume it.
                                logMessage("buy product but it has already owned");
                                checkAllUnConsumedProduct();
                            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
                                logMessage("buy product but the service disconnect");
                                //callback here.
                                purchaseCallback(PURC_CALL_BACK_STATUS_USER_DISCON, null);
                            } else {
                                // Handle any other error codes.
                                logMessage("buy product but response is " + billingResult.getResponseCode());
                                //callback here.
                                purchaseCallback(PURC_CALL_BACK_STATUS_FAILED, null);
                            }
                        }
                    };
            // Without an activity no client is built, and the connect attempt below only logs.
            if (m_activity != null) {
                billingClient = BillingClient.newBuilder(m_activity)
                        .setListener(purchaseUpdatedListener).enablePendingPurchases().build();
            }
            startBillingConnection(IN_APP_BILLING_STATUS_NORMAL, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * start connect billing service.
     *
     * @param inAppBillingStatus what to do once the connection is ready
     * @param paramsArray        sku list for loading, or purchase token for consuming
     * @param paramsHashMap      purchase parameters
     */
    private void startBillingConnection(final int inAppBillingStatus, final ArrayList<String> paramsArray, final HashMap<String, String> paramsHashMap) {
        // With no client, nothing connects and Lua receives no connect callback.
        if (billingClient == null) {
            logMessage("billingClient is null, please check");
            return;
        }
        //connect:
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Only an OK setup result runs pending work. An OK result while isReady is false
                // just logs and sends no callback.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    logMessage("connect finished");
                    // The billing client is ready. You can query purchases here.
                    if (billingClient.isReady()) {
                        logMessage("billing is ready");
                        //only re-connect.
                        if (inAppBillingStatus == IN_APP_BILLING_STATUS_RECONNECT) {
                            // The connect result is sent before the pending work starts, so Lua
                            // sees "success" or "re_success" ahead of any query or purchase result
                            // from the same connection.
                            connectCallback(CONNECT_CALL_BACK_STATUS_RE_SUCC);
                        } else {
                            connectCallback(CONNECT_CALL_BACK_STATUS_SUCCESS);
                        }
                        // Dispatches on the status captured when this connection was started. A
                        // LOAD or CONSUME request with an empty list, or a PURC request with null
                        // parameters, is logged and skipped.
                        if (inAppBillingStatus == IN_APP_BILLING_STATUS_LOAD) {
                            //need load.
                            if (paramsArray != null && paramsArray.size() > 0) {
                                logMessage("connect need load");
                                queryProducts(paramsArray);
                            } else {
                                logMessage("connect need load, but params is null");
                            }
                        } else if (inAppBillingStatus == IN_APP_BILLING_STATUS_PURC) {
                            //need purchase.
                            if (paramsHashMap != null) {
                                logMessage("connect need purchase");
                                buyProduct(paramsHashMap);
                            } else {
                                logMessage("connect need purchase, but params is null");
                            }
                        } else if (inAppBillingStatus == IN_APP_BILLING_STATUS_CONSUME) {
                            //need consume.
                            if (paramsArray != null && paramsArray.size() > 0) {
                                logMessage("connect need consume");
                                // A consume request carries exactly one token, stored at index 0
                                // by consume.
                                consumeToken(paramsArray.get(0));
                            } else {
                                logMessage("connect need consume, but params is null");
                            }
                        } else if (inAppBillingStatus == IN_APP_BILLING_STATUS_RECONNECT) {
                            //only re-connect, nothing to do.
                            logMessage("reconnect need reload Product");
                        } else if (inAppBillingStatus == IN_APP_BILLING_STATUS_CHECK_ALL_NOT_CONSUME) {
                            //check All the consume is null
                            logMessage("connect need check All not consume product");
                            // Calls back into checkAllUnConsumedProduct, which now finds the
                            // client ready and queries instead of connecting again.
                            checkAllUnConsumedProduct();
                        } else {
                            //not load, not purchase, not consume, not re-connect, only connect.
                            logMessage("connect not need anything");
                        }
                    } else {
                        logMessage("connect finish but also not ready");
                    }
                } else {
                    // A non-OK setup sends "failed", and the pending work for this status is
                    // dropped rather than queued.
                    logMessage("connect failed:::" + " responseCode = " + billingResult.getResponseCode());
                    //callback here.
                    connectCallback(CONNECT_CALL_BACK_STATUS_FAILED);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // The client is not reconnected here. Lua receives "failed" and can call
                // tcennocer, which runs reconnect.
                logMessage("connect failed");
                connectCallback(CONNECT_CALL_BACK_STATUS_FAILED);
            }
        });
    }

    /**
     * Codes other than the three connect codes send nothing.
     */
    private static void connectCallback(int connectCallBackStatus) {
        if (connectCallBackStatus == CONNECT_CALL_BACK_STATUS_FAILED) {
            EgdirbBai.tcennocKcabOtAul("failed");
        } else if (connectCallBackStatus == CONNECT_CALL_BACK_STATUS_SUCCESS) {
            EgdirbBai.tcennocKcabOtAul("success");
        } else if (connectCallBackStatus == CONNECT_CALL_BACK_STATUS_RE_SUCC) {
            EgdirbBai.tcennocKcabOtAul("re_success");
        }
    }

    /**
     * Ends the connection but keeps the client object, so later calls find billingClient non-null
     * but not ready.
     */
    public void destroy() {
        if (billingClient != null) {
            try {
                billingClient.endConnection();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void loadProductList(String[] skuLists) {
        //load product list
        logMessage("loadProductList()");
        if (billingClient == null) {
            logMessage("billingClient is null(load productList()), please check?");
            return;
        }
        // An empty array only logs and sends no query callback.
        if (skuLists == null || skuLists.length <= 0) {
            //Parameter inspection
            logMessage("loadProductList() skuList is null or skuList is a null array.");
        } else {
            // When the client is not ready, nothing is queried and no callback fires; no
            // connection is started from here.
            if (billingClient.isReady()) {
                ArrayList<String> skuList = new ArrayList<>();
                for (int i = 0; i < skuLists.length; i++) {
                    // Drops empty entries, so ["a","","b"] queries [a,b]. If every entry is empty,
                    // queryProducts logs and returns.
                    if (!"".equals(skuLists[i])) {
                        skuList.add(skuLists[i]);
                    }
                }
                queryProducts(skuList);
            }
        }
    }

    private void queryProducts(ArrayList<String> skuLists) {
        if (skuLists == null || skuLists.size() <= 0) {
            logMessage("queryProducts but the skuLists is null");
            return;
        }
        try {
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            // Queries only the INAPP product type. Skus the store does not know are simply absent
            // from the response array.
            params.setSkusList(skuLists).setType(BillingClient.SkuType.INAPP);
            billingClient.querySkuDetailsAsync(params.build(),
                    new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult,
                                                         List<SkuDetails> skuDetailsList) {
                            try {
                                // Process the result.
                                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                                    JSONArray jsonArray = new JSONArray();
                                    for (SkuDetails skuDetails : skuDetailsList) {
                                        if (skuDetails == null) {
                                            continue;
                                        }
                                        // Recreates the cache if it is null, so the put below
                                        // cannot fail on it.
                                        if (skuDetailMap == null) {
                                            skuDetailMap = new HashMap<String, SkuDetails>();
                                        }
                                        // Later queries overwrite the entry for the same sku, so
                                        // the cache keeps the newest details.
                                        skuDetailMap.put(skuDetails.getSku(), skuDetails);
                                        try {
                                            JSONObject product = new JSONObject();
                                            product.put("description", skuDetails.getDescription());
                                            product.put("price", skuDetails.getPrice());
                                            product.put("sku", skuDetails.getSku());
                                            product.put("title", skuDetails.getTitle());
                                            product.put("type", skuDetails.getType());
                                            long priceMicro = skuDetails.getPriceAmountMicros();
                                            // Prices come in micros: 1990000 micros gives 1.99.
                                            double priceFormat = priceMicro / 1000000d;
                                            product.put("priceNum", priceFormat);
                                            // Holds the ISO 4217 currency code of the price, for
                                            // example "EUR", whatever the key name says.
                                            product.put("priceDollar", skuDetails.getPriceCurrencyCode());
                                            jsonArray.put(product);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    String resultString = jsonArray.toString();
                                    logMessage("query successfully. The result is " + resultString);
                                    queryCallback(QUERY_CALL_BACK_STATUS_SUCCESS, resultString);
                                } else {
                                    // A non-OK result, or OK with a null list, sends "failed" and
                                    // leaves the cache unchanged.
                                    String errMsg = billingResult.getDebugMessage();
                                    logMessage("query is failed. The msg is " + errMsg);
                                    queryCallback(QUERY_CALL_BACK_STATUS_FAILED, null);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A successful query passes the JSON array string through unchanged; failure sends the word
     * "failed".
     */
    private static void queryCallback(int queryStatus, String queryResult) {
        if (queryStatus == QUERY_CALL_BACK_STATUS_FAILED) {
            EgdirbBai.yreuqKcabOtAul("failed");
        } else if (queryStatus == QUERY_CALL_BACK_STATUS_SUCCESS) {
            EgdirbBai.yreuqKcabOtAul(queryResult);
        }
    }

    public void makePurchase(HashMap<String, String> paramsHashMap) {
        //make Purchase
        logMessage("makePurchase()");
        if (billingClient == null) {
            logMessage("billingClient is null(make Purchase), please check?");
            return;
        }
        // Null parameters log and send no purchase callback.
        if (paramsHashMap == null) {
            logMessage("purchaseParams is null.");
        } else {
            if (billingClient.isReady()) {
                buyProduct(paramsHashMap);
            } else {
                this.paramsHashMap = paramsHashMap;
                // The parameters ride along with the connection and reach buyProduct from the
                // setup callback once connected.
                startBillingConnection(IN_APP_BILLING_STATUS_PURC, null, paramsHashMap);
            }
        }
    }

    private void buyProduct(HashMap<String, String> paramsHashMap) {
        try {
            String developPayload = paramsHashMap.get("orderId");
            String sku = paramsHashMap.get("sku");
            String serverUid = paramsHashMap.get("uid");

            //load product after disconnect need do this:
            if (skuDetailMap == null || skuDetailMap.get(sku) == null) {
                logMessage("buyProduct but skuDetail is null need reload product");
                purchaseCallback(PURC_CALL_BACK_STATUS_NEED_LOAD, null);
                return;
            }
            SkuDetails skuDetails = skuDetailMap.get(sku);
            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails)
                    .setObfuscatedAccountId(serverUid)
                    .setObfuscatedProfileId(developPayload)
                    .build();
            // The returned result is only logged. The purchase outcome reaches Lua later through
            // onPurchasesUpdated in the listener set in init.
            BillingResult billingResult = billingClient.launchBillingFlow(m_activity, flowParams);
            logMessage("billingResult buyProduct() --->" + billingResult);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while building or launching the flow reports "failed".
            purchaseCallback(PURC_CALL_BACK_STATUS_FAILED, null);
        }
    }

    /**
     * The result argument is used only for SUCCESS and SUC_CHECK_NOT_CONSUME. Other codes send
     * fixed words such as "cancel" or "disconnect".
     */
    private static void purchaseCallback(int purcStatus, String result) {
        if (purcStatus == PURC_CALL_BACK_STATUS_FAILED) {
            EgdirbBai.crupKcabOtAul("failed");
        } else if (purcStatus == PURC_CALL_BACK_STATUS_NEED_LOAD) {
            EgdirbBai.crupKcabOtAul("need load");
        } else if (purcStatus == PURC_CALL_BACK_STATUS_SUCCESS) {
            EgdirbBai.crupKcabOtAul(result);
        } else if (purcStatus == PURC_CALL_BACK_STATUS_USER_CANCEL) {
            EgdirbBai.crupKcabOtAul("cancel");
        } else if (purcStatus == PURC_CALL_BACK_STATUS_USER_DISCON) {
            EgdirbBai.crupKcabOtAul("disconnect");
        } else if (purcStatus == PURC_CALL_BACK_STATUS_SUC_CHECK_NOT_CONSUME) {
            EgdirbBai.crupKcabKcehcNuEmusnocKcabOtAul(result);
        }
    }

    public void consume(String purchaseToken) {
        //consume
        logMessage("consume()");
        if (billingClient == null) {
            logMessage("billingClient is null(consume), please check?");
            return;
        }
        // Tokens that are null or only whitespace, such as "  ", are rejected with a log line and
        // no consume callback.
        if (purchaseToken == null || purchaseToken.trim().length() <= 0) {
            logMessage("purchaseToken is null or purchaseToken is a null String.");
        } else {
            if (billingClient.isReady()) {
                consumeToken(purchaseToken);
            } else {
                // Replaces the pending token list, so a second consume issued before the
                // connection finishes overwrites the first token.
                paramsArray = new ArrayList<>();
                paramsArray.add(purchaseToken);
                startBillingConnection(IN_APP_BILLING_STATUS_CONSUME, paramsArray, null);
            }
        }
    }

    private void consumeToken(final String purchaseToken) {
        logMessage("consumeToken()" + purchaseToken);
        try {
            //call consume:
            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchaseToken)
                            .build();

            ConsumeResponseListener listener = new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String consumedToken) {
                    try {
                        // On OK, Lua receives the token this call was made with, not the
                        // consumedToken argument. Any other result sends "failed".
                        if (billingResult != null && billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            // Handle the success of the consume operation.
                            logMessage("consume success" + purchaseToken);
                            consumeCallback(CONSUME_CALL_BACK_STATUS_SUCCESS, purchaseToken);
                        } else {
                            //error
                            String errMsg = billingResult.getDebugMessage();
                            logMessage("consume failed, the error code is" + billingResult.getResponseCode());
                            logMessage("consume failed, the reason is " + errMsg);
                            consumeCallback(CONSUME_CALL_BACK_STATUS_FAILED, null);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            // Asynchronous: the outcome arrives only through the listener above.
            billingClient.consumeAsync(consumeParams, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Success passes the consumed token back, so Lua can match it to the purchase it asked to
     * consume.
     */
    private static void consumeCallback(int consumeStatus, String purchaseToken) {
        if (consumeStatus == CONSUME_CALL_BACK_STATUS_FAILED) {
            EgdirbBai.emusnocKcabOtAul("failed");
        } else if (consumeStatus == CONSUME_CALL_BACK_STATUS_SUCCESS) {
            EgdirbBai.emusnocKcabOtAul(purchaseToken);
        }
    }

    /**
     * Each log line goes both to logcat under the PluginIAB tag and to Lua through logCallBack, so
     * every log also schedules a GL-thread call.
     */
    private void logMessage(String msg) {
        Log.i(LOG_NAME, msg);
        EgdirbBai.wohsGolOtAul(msg);
    }

    /**
     * When ready, this asks the billing library for the in-app purchases the user still owns,
     * which covers those not yet consumed. When not ready, it connects with CHECK_ALL_NOT_CONSUME
     * and runs again from the setup callback.
     */
    public void checkAllUnConsumedProduct() {
        if (billingClient == null) {
            logMessage("billingClient is null(check All consume Products), not init?");
            return;
        }
        //checkAll For Unconsume Product List.
        if (billingClient.isReady()) {
            //legal.
            try {
                // uses queryPurchases for querying rather than queryPurchaseHistory
                PurchasesResponseListener listener = new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purList) {
                        // Each purchase is sent to Lua in its own callback, so an empty list sends
                        // nothing. Only a null list is treated as having no result.
                        if (purList != null) {
                            logMessage("check All UnConsumeProduct list is not null");
                            for (int i = 0; i < purList.size(); i++) {
                                logMessage("check uncosume product need reconsume" + i);
                                try {
                                    Purchase purchase = purList.get(i);
                                    if (purchase != null) {
                                        JSONObject jsonPurObject = new JSONObject();
                                        String developPayload = purchase.getDeveloperPayload();
                                        String orderId = purchase.getOrderId();
                                        String originJson = purchase.getOriginalJson();
                                        String packageName = purchase.getPackageName();
                                        int purchaseState = purchase.getPurchaseState();
                                        String purchaseToken = purchase.getPurchaseToken();
                                        String signature = purchase.getSignature();
                                        long purchaseTime = purchase.getPurchaseTime();
                                        int quantity = purchase.getQuantity();
                                        ArrayList<String> skus = purchase.getSkus();
                                        // Only the first sku is sent, or "" when there are none.
                                        // The purchase-update path instead joins every sku with
                                        // ";".
                                        String skusString = "";
                                        if (skus.size() > 0) {
                                            skusString = skus.get(0);
                                        }

                                        jsonPurObject.put("developPayload", developPayload);
                                        jsonPurObject.put("orderId", orderId);
                                        jsonPurObject.put("originJson", originJson);
                                        jsonPurObject.put("packageName", packageName);
                                        jsonPurObject.put("purchaseState", purchaseState);
                                        jsonPurObject.put("purchaseToken", purchaseToken);
                                        jsonPurObject.put("signature", signature + "");
                                        jsonPurObject.put("purchaseTime", purchaseTime + "");
                                        jsonPurObject.put("quantity", quantity + "");
                                        jsonPurObject.put("skus", skusString);
                                        // One failing purchase is logged, and the loop goes on to
                                        // the next one.
                                        purchaseCallback(PURC_CALL_BACK_STATUS_SUC_CHECK_NOT_CONSUME, jsonPurObject.toString());
                                    } else {
                                        logMessage("check not consume error purchase");
                                    }
                                } catch (Exception e) {
                                    logMessage("check not consume call back Exception>>>" + e.toString());
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                };

                // Lists only INAPP purchases. The answer arrives asynchronously in the listener
                // above.
                billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, listener);
            } catch (Exception e) {
                logMessage("Exception>>>" + e.toString());
                e.printStackTrace();
            }
        } else {
            //re connect then check again.
            startBillingConnection(IN_APP_BILLING_STATUS_CHECK_ALL_NOT_CONSUME, null, null);
        }
    }

    public void reconnect() {
        //call re-connect.
        logMessage("reconnect()");
        // Replacing the cache before connecting means every earlier product query is forgotten.
        // Purchases answer "need load" until products are loaded again.
        skuDetailMap = new HashMap<String, SkuDetails>();
        // RECONNECT only reports "re_success" or "failed" and runs no other work.
        startBillingConnection(IN_APP_BILLING_STATUS_RECONNECT, null, null);
    }

}
