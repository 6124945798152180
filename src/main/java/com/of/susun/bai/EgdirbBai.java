/*
 * Static bridge between Lua script code and one shared PluginIAB billing object. Entry methods
 * take plain strings, shape them into what the billing object expects, and hand the call to a
 * background thread; ekamEsahcrup is the exception and uses the UI thread. The billing object
 * reports back through the methods taking a result string. Each of those tags the result with a
 * method name and forwards it to the Lua global nativeCallBackLua on the GL thread. tini must run
 * first, because the billing calls that need a client log and return until init has built one.
 */
package com.of.susun.bai;

import android.app.Activity;

import com.of.susun.slitu.ActivityUtils;

import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class EgdirbBai {
    /**
     * Created once when the class loads and never reassigned, so getInstance never returns null
     * and the null checks below always pass.
     */
    private static PluginIAB billingManager = new PluginIAB();

    private static PluginIAB getInstance() {
        return billingManager;
    }

    /**
     * The context must be the running Cocos2dxActivity. It is cast to Activity, and init uses it
     * to build the billing client and later to launch purchase flows.
     */
    public static void tini() {
        final PluginIAB billManager = getInstance();
        if (billManager != null) {
            ActivityUtils.runOnBGThread(new Runnable() {
                @Override
                public void run() {
                    billManager.init((Activity) Cocos2dxActivity.getContext());
                }
            });
        }
    }

    public static void daolTcudorpTsil(String skuList) {
        final PluginIAB billManager = getInstance();
        if (billManager != null) {
            // Splits on commas with String.split, so "a,b,,c" becomes ["a","b","","c"] and
            // trailing empty pieces are dropped. loadProductList then skips the empty middle
            // entry. A null skuList throws here, before any thread hop.
            final String[] skuLists = skuList.split(",");
            ActivityUtils.runOnBGThread(new Runnable() {
                @Override
                public void run() {
                    billManager.loadProductList(skuLists);
                }
            });
        }
    }

    public static void ekamEsahcrup(final String orderId, final String sku, final String uid, final String channel) {
        final PluginIAB billManager = getInstance();
        if (billManager != null) {
            // Posted to the UI thread with zero delay, unlike the background-thread calls.
            // makePurchase may go straight on to launchBillingFlow against the activity from this
            // thread.
            ActivityUtils.runOnUiThreadDelay(new Runnable() {
                @Override
                public void run() {
                    // Keys must match what buyProduct reads: orderId, sku and uid.
                    HashMap<String, String> paramsHashMap = new HashMap<>();
                    paramsHashMap.put("orderId", orderId);
                    paramsHashMap.put("sku", sku);
                    paramsHashMap.put("uid", uid);
                    paramsHashMap.put("channel", channel);
                    billManager.makePurchase(paramsHashMap);
                }
            }, 0L);
        }
    }

    public static void emusnoc(final String purchaseToken) {
        final PluginIAB billManager = getInstance();
        if (billManager != null) {
            ActivityUtils.runOnBGThread(new Runnable() {
                @Override
                public void run() {
                    billManager.consume(purchaseToken);
                }
            });
        }
    }

    public static void tcennocer() {
        final PluginIAB billManager = getInstance();
        if (billManager != null) {
            ActivityUtils.runOnBGThread(new Runnable() {
                @Override
                public void run() {
                    billManager.reconnect();
                }
            });
        }
    }

    public static void kcehcLlaNuDemusnocTcudorp() {
        final PluginIAB billManager = getInstance();
        if (billManager != null) {
            ActivityUtils.runOnBGThread(new Runnable() {
                @Override
                public void run() {
                    billManager.checkAllUnConsumedProduct();
                }
            });
        }
    }

    /**
     * Runs on the calling thread rather than being posted like the other entry points.
     */
    public static void yrotsed() {
        PluginIAB billManager = getInstance();
        if (billManager != null) {
            billManager.destroy();
        }
    }

    /**
     * Each result method differs only in the method tag. Lua tells connect, query, purchase,
     * unconsumed-check, consume and log results apart by that tag.
     */
    public static void tcennocKcabOtAul(final String result) {
        callbackToLua("connectCallBack", result);
    }

    public static void yreuqKcabOtAul(final String result) {
        callbackToLua("queryCallBack", result);
    }

    public static void crupKcabOtAul(final String result) {
        callbackToLua("purcCallBack", result);
    }

    public static void crupKcabKcehcNuEmusnocKcabOtAul(final String result) {
        callbackToLua("purcCheckUnConsumeCallBack", result);
    }

    public static void emusnocKcabOtAul(final String result) {
        callbackToLua("consumeCallBack", result);
    }

    public static void wohsGolOtAul(final String result) {
        callbackToLua("logCallBack", result);
    }

    /**
     * Builds {"method": tag, "params": result, "luaFunction": fixed name} and passes its string
     * form to one Lua global. A result that is already JSON is stored as an escaped string value,
     * not a nested object, so Lua must decode params a second time.
     */
    private static void callbackToLua(final String method, final String result) {
        final Cocos2dxActivity cocos2dxActivity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
        // Lua is called from the GL thread, where the Cocos2d-x Lua engine runs, because results
        // arrive on billing-library and background threads.
        cocos2dxActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject();
                    object.put("method", method);
                    object.put("params", result);
                    object.put("luaFunction", "enecs.llah.pupop.curp.CurpLlacKcab");
                    Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("nativeCallBackLua", object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
