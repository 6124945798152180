/*
 * Drives EgdirbBai's static calls against a fake PlayStore and checks the JSON that each answer
 * sends to Lua through nativeCallBackLua, read back from the bridge log. Every test starts from a
 * reset store holding only gold_1 and an established connection. Products must be loaded before a
 * purchase works, purchases are consumed by token, and reconnecting or destroying changes what the
 * connection knows. Answers are grouped per callback method and counted, so tests wait for the
 * n-th answer of a method rather than the latest log line.
 */
package com.of.susun.bai;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.PlayStore;
import com.of.susun.LuaTestBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

public class EgdirbBaiTest extends LuaTestBase {

    /**
     * Resets the fake store so products and purchases from earlier tests are gone, then blocks
     * until the first connect answer so every test begins connected.
     */
    @Before
    public void connect() throws Exception {
        PlayStore.reset();
        PlayStore.addProduct("{\"productId\":\"gold_1\",\"type\":\"inapp\",\"price\":\"$1.49\","
                + "\"price_amount_micros\":1490000,\"price_currency_code\":\"USD\",\"title\":\"Gold\","
                + "\"description\":\"Some gold\"}");
        EgdirbBai.tini();
        answer("connectCallBack", 1);
    }

    // The params of each nativeCallBackLua call of the method, in order.
    private static List<String> params(String method) throws Exception {
        List<String> found = new ArrayList<>();
        for (String call : luaCalls()) {
            // Only nativeCallBackLua lines carry method JSON; the object is parsed from the first
            // brace to the end of the message.
            if (call.startsWith("callLuaGlobalFunctionWithString nativeCallBackLua {")) {
                JSONObject json = new JSONObject(call.substring(call.indexOf('{')));
                if (json.getString("method").equals(method)) {
                    found.add(json.getString("params"));
                }
            }
        }
        return found;
    }

    // Waits for the n-th answer of the method.
    private static String answer(String method, int n) throws Exception {
        // Polls up to 100 times, each a 50 ms sleep plus a second of main-looper time; if the n-th
        // answer never arrives, get(n - 1) throws and the test fails.
        for (int i = 0; i < 100 && params(method).size() < n; i++) {
            Thread.sleep(50);
            idle();
        }
        return params(method).get(n - 1);
    }

    private static void load() throws Exception {
        EgdirbBai.daolTcudorpTsil("gold_1,gem_9");
        answer("queryCallBack", 1);
    }

    /**
     * Sets how the next billing flow ends, buys gold_1, and returns the first purchase in the n-th
     * purchase answer array.
     */
    private static JSONObject buy(int code, int n) throws Exception {
        PlayStore.setNextFlowAnswer(code);
        EgdirbBai.ekamEsahcrup("o1", "gold_1", "u1", "gp");
        return new JSONArray(answer("purcCallBack", n)).getJSONObject(0);
    }

    @Test
    public void tiniAnswersSuccess() {
        assertEquals("callLuaGlobalFunctionWithString nativeCallBackLua {\"method\":\"connectCallBack\","
                + "\"params\":\"success\",\"luaFunction\":\"enecs.llah.pupop.curp.CurpLlacKcab\"}",
                awaitLua("connectCallBack"));
    }

    @Test
    public void loadListsTheStoreProductsWithPriceInUnits() throws Exception {
        EgdirbBai.daolTcudorpTsil("gold_1,gem_9");
        // priceNum comes from price_amount_micros, 1490000 / 1000000 = 1.49, and priceDollar
        // carries the currency code; gem_9 has no store entry and is left out.
        assertEquals("[{\"description\":\"Some gold\",\"price\":\"$1.49\",\"sku\":\"gold_1\",\"title\":\"Gold\","
                + "\"type\":\"inapp\",\"priceNum\":1.49,\"priceDollar\":\"USD\"}]", answer("queryCallBack", 1));
    }

    @Test
    public void buyNeedsLoadThenUnpaidCancels() throws Exception {
        // A product never loaded is answered with need load; after loading, a flow with no answer
        // set is expected to end in cancel.
        EgdirbBai.ekamEsahcrup("o1", "never_loaded", "u1", "gp");
        assertEquals("need load", answer("purcCallBack", 1));
        load();
        EgdirbBai.ekamEsahcrup("o1", "gold_1", "u1", "gp");
        assertEquals("cancel", answer("purcCallBack", 2));
    }

    @Test
    public void paidPurchaseIsConsumedOnce() throws Exception {
        load();
        JSONObject purchase = buy(BillingResponseCode.OK, 1);
        assertEquals("gold_1", purchase.getString("skus"));
        assertEquals(1, purchase.getInt("purchaseState"));
        assertEquals("1", purchase.getString("quantity"));
        assertEquals("com.of.susun", purchase.getString("packageName"));
        JSONObject origin = new JSONObject(purchase.getString("originJson"));
        assertEquals("u1", origin.getString("obfuscatedAccountId"));
        assertEquals("o1", origin.getString("obfuscatedProfileId"));
        String token = purchase.getString("purchaseToken");
        // The first consume answers with the token itself; consuming the same token again answers
        // failed.
        EgdirbBai.emusnoc(token);
        assertEquals(token, answer("consumeCallBack", 1));
        EgdirbBai.emusnoc(token);
        assertEquals("failed", answer("consumeCallBack", 2));
    }

    @Test
    public void reconnectAnswersReSuccessAndForgetsProducts() throws Exception {
        load();
        // Reconnecting answers re_success as the second connect answer and forgets loaded
        // products, so the same purchase is back to need load.
        EgdirbBai.tcennocer();
        assertEquals("re_success", answer("connectCallBack", 2));
        EgdirbBai.ekamEsahcrup("o1", "gold_1", "u1", "gp");
        assertEquals("need load", answer("purcCallBack", 1));
    }

    @Test
    public void unconsumedCheckAnswersEachOwnedPurchaseAlsoWhenAlreadyOwned() throws Exception {
        load();
        String first = buy(BillingResponseCode.OK, 1).getString("purchaseToken");
        String second = buy(BillingResponseCode.OK, 2).getString("purchaseToken");
        // Two owned purchases give two check answers; an ITEM_ALREADY_OWNED flow runs the check
        // again, adding the same two in the same order, while the purchase answers stay at two.
        EgdirbBai.kcehcLlaNuDemusnocTcudorp();
        answer("purcCheckUnConsumeCallBack", 2);
        PlayStore.setNextFlowAnswer(BillingResponseCode.ITEM_ALREADY_OWNED);
        EgdirbBai.ekamEsahcrup("o2", "gold_1", "u1", "gp");
        answer("purcCheckUnConsumeCallBack", 4);
        List<String> tokens = new ArrayList<>();
        for (String each : params("purcCheckUnConsumeCallBack")) {
            JSONObject purchase = new JSONObject(each);
            assertEquals("gold_1", purchase.getString("skus"));
            tokens.add(purchase.getString("purchaseToken"));
        }
        assertEquals(asList(first, second, first, second), tokens);
        assertEquals(2, params("purcCallBack").size());
    }

    @Test
    public void destroyEndsTheConnectionSoConsumeConnectsAgain() throws Exception {
        // After destroy, consume connects again, which adds a second success connect answer, and
        // the unknown token fails.
        EgdirbBai.yrotsed();
        EgdirbBai.emusnoc("unknown");
        assertEquals("failed", answer("consumeCallBack", 1));
        assertEquals(asList("success", "success"), params("connectCallBack"));
    }
}
