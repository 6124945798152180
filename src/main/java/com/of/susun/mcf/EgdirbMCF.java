/*
 * Connects Lua to the FCM plugin. Lua calls retsiger with a Lua function handle, which is kept in
 * one static slot. Then the first PluginFCM found through the activity's plugin manager is asked
 * for a token on a background thread. The plugin reports back through registerToLuaCallback, which
 * waits for the activity to be resumed, moves to the GL thread and calls the stored Lua function
 * with a JSON string of type, success and detail. retsiger must run first so that a valid handle
 * is stored when a result arrives.
 */
package com.of.susun.mcf;

import android.util.Log;

import com.of.susun.eroc.PluginInterface;
import com.of.susun.slitu.ActivityUtils;
import com.of.susun.slitu.ActivityWrapper;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class EgdirbMCF {

    private static final String TAG = EgdirbMCF.class.getSimpleName();
    /**
     * -1 means no Lua function is held.
     */
    private static int registeredCallbackId = -1;

    /**
     * token register
     */
    public static void retsiger(final int callbackId) {

        // The earlier Lua function is released before it is replaced, so only the latest
        // registration receives results.
        if ( registeredCallbackId != -1 ) {
            Cocos2dxLuaJavaBridge.releaseLuaFunction(registeredCallbackId);
            registeredCallbackId = -1;
        }
        registeredCallbackId = callbackId;

        ActivityUtils.runOnBGThread(new Runnable() {
            @Override
            public void run() {
                PluginFCM push = getPushPlugin();
                // With no context or no plugin nothing is requested, and the Lua function is never
                // called.
                if ( push != null ) {
                    Log.d(TAG, "retsiger begin");
                    push.register();
                    Log.d(TAG, "retsiger end");
                }
            }
        });
    }

    /**
     * 결과 전달
     */
    static void registerToLuaCallback(final String eventType, final boolean success, final String detail) {

        // Delivery waits until the activity is resumed and then calls Lua only on the GL thread.
        ActivityUtils.runOnResumed(new Runnable() {
            @Override
            public void run() {
                ActivityUtils.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject object = new JSONObject();

                        try {
                            object.put("type", eventType);
                            object.put("success", success);
                            object.put("detail", detail);

                            // The handle is read when this runs, not when the result was produced.
                            // If retsiger was called again meanwhile, the newer function receives
                            // it. A success call passes, for example,
                            // {"type":"REG","success":true,"detail":token}.
                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(registeredCallbackId, object.toString());
                        } catch (JSONException e) {
                            Log.e(TAG, e.getMessage(), e);
                        }
                    }
                });
            }
        });
    }

    /**
     * PluginFCM 얻기
     */
    private static PluginFCM getPushPlugin() {

        if ( ActivityWrapper.getContext() == null ) {
            return null;
        }

        List<PluginInterface> plugins = ActivityWrapper.getContext().getPluginManager().findPluginByClass(PluginFCM.class);
        // When several plugins match, only the first is used.
        if ( plugins != null && plugins.size() > 0) {
            return (PluginFCM)plugins.get(0);
        }

        Log.d(TAG, "PluginFCM not found");

        return null;
    }
}
