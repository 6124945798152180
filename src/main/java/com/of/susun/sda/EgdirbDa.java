/*
 * Static entry points for Lua, reached through the Cocos2d-x Java bridge. Each public method looks
 * up the first registered PluginAd and, when one exists, stores the Lua function handle it was
 * given as the pending show or hide callback on the UI thread after a 50 ms delay. The
 * rewarded-video methods also pass the request on to the plugin. PluginAd reports its results
 * through toAdShowCallBack and toAdHideCallBack, which wrap a status and message in JSON and call
 * the stored Lua handle on the GL thread once the activity is resumed. The two static handles are
 * the only state shared between calls, and -1 means none is registered.
 */
package com.of.susun.sda;

import android.util.Log;

import com.of.susun.eroc.PluginInterface;
import com.of.susun.slitu.ActivityUtils;
import com.of.susun.slitu.ActivityWrapper;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

public class EgdirbDa {

    /**
     * Uses PluginAd's simple name, so this class's log lines appear under the same tag as the
     * plugin's.
     */
    private static final String TAG = PluginAd.class.getSimpleName();

    /**
     * Returns the first plugin the manager finds for the PluginAd class, or null when the list is
     * null or empty. Every caller skips all work on null, so a Lua request made before the plugin
     * is registered is dropped and no callback runs.
     */
    private static PluginAd getAdPlugin() {
        PluginAd plugin = null;
        List<PluginInterface> list = ActivityWrapper.getContext().getPluginManager().findPluginByClass(PluginAd.class);
        if (list != null && list.size() > 0) {
            plugin = (PluginAd) list.get(0);
        }
        if (plugin == null) {
            Log.d(TAG, "AdPlugin not found");
            return null;
        }
        return plugin;
    }


    //BANNER
    public static void wohsDaRennab(int x, int y, int style, final int resultCallBack) {
        Log.d(TAG, "wohsDaRennab: x:" + x + ";y:" + y + ";style:" + style);
        final PluginAd adImpl = getAdPlugin();
        if (adImpl != null) {
            // The handle is stored only when the delayed runnable runs, so a result reported
            // within those 50 ms still goes to whichever handle was registered before.
            ActivityUtils.runOnUiThreadDelay(new Runnable() {
                public void run() {
                    // x, y and style are only logged. The run step just records the handle, and
                    // any later show status from PluginAd reaches this Lua function.
                    adShowCallBack = resultCallBack;
                }
            }, 50);
        }
    }

    public static void edihDaRennab(final int resultCallBack) {
        Log.d(TAG, "edihDaRennab");
        final PluginAd adImpl = getAdPlugin();
        if (adImpl != null) {
            ActivityUtils.runOnUiThreadDelay(new Runnable() {
                @Override
                public void run() {
                    adHideCallBack = resultCallBack;
                }
            }, 50);
        }
    }


    /**
     * Width and height, like x and y, are only logged. The handle goes into the same slot as every
     * other show call, so the show call that ran last receives the next result.
     */
    public static void wohsLlifDaRennab(int x, int y, int width, int height, final int resultCallBack) {
        Log.d(TAG, "showAdBanner: x:" + x + ";y:" + y + ";width:" + width + ";height:" + height);
        final PluginAd adImpl = getAdPlugin();
        if (adImpl != null) {
            ActivityUtils.runOnUiThreadDelay(new Runnable() {
                @Override
                public void run() {
                    adShowCallBack = resultCallBack;
                }
            }, 50);
        }
    }

    public static void edihLlifDaRennab(final int resultCallBack) {
        final PluginAd adImpl = getAdPlugin();
        if (adImpl != null) {
            ActivityUtils.runOnUiThreadDelay(new Runnable() {
                @Override
                public void run() {
                    adHideCallBack = resultCallBack;
                }
            }, 50);
        }
    }

    /**
     * These are Lua function handles from Cocos2dxLuaJavaBridge, with -1 meaning none. The show
     * handle is never cleared, so it receives every later status from PluginAd. The hide handle is
     * reset after its first successful delivery.
     */
    private static int adShowCallBack = -1;
    private static int adHideCallBack = -1;

    /**
     * The handle is checked on the caller's thread, then delivery waits until the activity is
     * resumed and moves to the GL thread, where the Lua call runs. The payload looks like
     * {"status":"loaded","msg":"{}"}, where msg holds the given string rather than a nested
     * object. Any JSON or bridge exception is swallowed.
     */
    static void toAdShowCallBack(final String result, final String resultDesc) {
        if (adShowCallBack != -1) {
            ActivityUtils.runOnResumed(new Runnable() {
                public void run() {
                    ActivityUtils.runOnGLThread(new Runnable() {
                        public void run() {
                            try {
                                JSONObject rt = new JSONObject();
                                rt.put("status", result);
                                rt.put("msg", resultDesc);
                                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(adShowCallBack, rt.toString());
                            } catch (Exception e) {
                            }
                        }
                    });
                }
            });
        }
    }


    static void toAdHideCallBack(final String result, final String resultDesc) {
        if (adHideCallBack != -1) {
            ActivityUtils.runOnResumed(new Runnable() {
                public void run() {
                    ActivityUtils.runOnGLThread(new Runnable() {
                        public void run() {
                            try {
                                JSONObject rt = new JSONObject();
                                rt.put("status", result);
                                rt.put("msg", resultDesc);
                                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(adHideCallBack, rt.toString());
                                // Reset only after the bridge call returns, so each registered
                                // hide handle gets one result. If the call throws, the handle
                                // stays set.
                                adHideCallBack = -1;
                            } catch (Exception e) {

                            }
                        }
                    });
                }
            });
        }
    }


    /**
     * Stores the show handle for later results; nothing is sent to the plugin here.
     */
    public static void wohsDaLaititsretni(final int resultCallBack) {
        final PluginAd adImpl = getAdPlugin();
        if (adImpl != null) {
            ActivityUtils.runOnUiThreadDelay(new Runnable() {
                public void run() {
                    adShowCallBack = resultCallBack;
                }
            }, 50);
        }
    }

    public static void edihDaLaititsretni(final int resultCallBack) {
        Log.d(TAG, "hideAdInterstitial");
        final PluginAd adImpl = getAdPlugin();
        if (adImpl != null) {
            ActivityUtils.runOnUiThreadDelay(new Runnable() {
                public void run() {
                    adHideCallBack = resultCallBack;
                }
            }, 50);
        }
    }


    // Rewarded video
    public static void wohsDaDedrawer(final String placeID, final int resultCallBack) {
        // The handle is stored in the same run step, before the request is forwarded. That way
        // even a "loading" or "failed" status reported at once by showRewardVideoAd goes to this
        // handle.
        final PluginAd adImpl = getAdPlugin();
        if (adImpl != null) {
            ActivityUtils.runOnUiThreadDelay(new Runnable() {
                public void run() {
                    adShowCallBack = resultCallBack;
                    adImpl.showRewardVideoAd(placeID);
                }
            }, 50);
        }
    }

    public static void edihDaDedrawer(final int resultCallBack) {
        Log.d(TAG, "edihDaDedrawer");
        final PluginAd adImpl = getAdPlugin();
        if (adImpl != null) {
            ActivityUtils.runOnUiThreadDelay(new Runnable() {
                public void run() {
                    adHideCallBack = resultCallBack;
                    // hideRewardVideoAd reports straight back through toAdHideCallBack, so the
                    // handle set just before receives a "hide" status and is then cleared.
                    adImpl.hideRewardVideoAd();
                }
            }, 50);
        }
    }

    /**
     * No Lua handle is stored here, so load results go to whatever show handle was registered
     * last. A null placeID is replaced by PluginAd with its stored or default id.
     */
    public static void daolerpDaDedrawer(final String placeID) {
        Log.d(TAG, "daolerpDaDedrawer");
        final PluginAd adImpl = getAdPlugin();
        if (adImpl != null) {
            ActivityUtils.runOnUiThreadDelay(new Runnable() {
                @Override
                public void run() {
                    adImpl.preloadRewardVideo(placeID);
                }
            }, 50);
        }
    }

}
