/*
 * Static entry points that Lua script calls to share through a share plugin on several channels or
 * to compress an image, plus the methods that send results back to Lua. Each entry point stores
 * the Lua function handle in one of five static slots, releasing the handle held there before,
 * looks up the first PluginShare registered with the activity's plugin manager and invokes it on
 * the UI thread after 50 ms. Results come back through the kcabLlacOt… methods and
 * toCompressCallBack, which wait until the activity is resumed and then call the matching stored
 * handle on the GL thread. Four entry points share shareCompleteCallBackId, so a later call
 * replaces an earlier pending one.
 */
package com.of.susun.erahs;

import android.util.Log;

import com.of.susun.eroc.PluginInterface;
import com.of.susun.slitu.ActivityUtils;
import com.of.susun.slitu.ActivityWrapper;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class EgdirbErahs {

    private static final String TAG = EgdirbErahs.class.getSimpleName();

    /**
     * Each slot holds at most one Lua handle, with -1 for none. This slot serves the FB, test,
     * photo and photo-only shares; the four below serve compression, Line, WAPP and the platform
     * share.
     */
    private static int shareCompleteCallBackId = -1;
    private static int compressBitmapCallBack = -1;
    private static int shareToLineCallBack = -1;
    private static int shareToWAPPCallBack = -1;
    private static int shareToPlatformCallback = -1;

    /**
     * Returns the first matching plugin, or null when none is registered. In that case the entry
     * points still store the callback but invoke nothing, so Lua is never called back.
     */
    private static PluginShare getSharePlugin() {

        List<PluginInterface> pluginList = ActivityWrapper.getContext().getPluginManager().findPluginByClass(PluginShare.class);
        if (pluginList != null && pluginList.size() > 0) {
            return (PluginShare) pluginList.get(0);
        } else {
            Log.d(TAG, "EgdirbErahs not found");
            return null;
        }
    }

    /**
     * Stores the callback in the shared completion slot, which kcabLlacOtErahsTluser later calls,
     * then runs showShareFB on the UI thread after 50 ms.
     */
    public static void wohsErahsFB(final String strUrl, int callBack) {
        setErahsRehtoLlacKcab(callBack);
        final PluginShare plugin = getSharePlugin();
        if (plugin != null) {
            ActivityUtils.runOnUiThreadDelay(new Runnable() {
                @Override
                public void run() {
                    plugin.showShareFB(strUrl);
                }
            }, 50);
        }
    }

    /**
     * Uses its own Line slot, so it does not replace a pending FB or photo callback; the result
     * comes back through kcabLlacOtErahsLineTluser.
     */
    public static void wohsErahsLine(final String strUrl, int callback) {
        setErahsOtLineLlacKcab(callback);
        final PluginShare plugin = getSharePlugin();
        if (plugin != null) {
            ActivityUtils.runOnUiThreadDelay(new Runnable() {
                @Override
                public void run() {
                    plugin.showShareLine(strUrl);
                }
            }, 50);
        }
    }

    /**
     * The result comes back through kcabLlacOtErahsWhatAppTluser using the WAPP slot.
     */
    public static void wohsErahsWAPP(final String strUrl, int callback) {
        setErahsOtWhatAppLlackcab(callback);
        final PluginShare plugin = getSharePlugin();
        if (plugin != null) {
            ActivityUtils.runOnUiThreadDelay(new Runnable() {
                @Override
                public void run() {
                    plugin.showShareWAPP(strUrl);
                }
            }, 50);
        }
    }

    /**
     * The JSON string is passed to the plugin as it is; the result comes back through
     * kcabLlacOtErahsMroftalpTluser.
     */
    public static void erahsOtMroftalp(final String shareJson, int callback) {
        setErahsMroftalpLlacKcab(callback);
        final PluginShare plugin = getSharePlugin();
        if (plugin != null) {
            ActivityUtils.runOnUiThreadDelay(new Runnable() {
                @Override
                public void run() {
                    plugin.showSharePlatform(shareJson);
                }
            }, 50);
        }
    }

    /**
     * The callback parameter comes last here, but the plugin receives the content and URL first
     * and the share type last.
     */
    public static void wohsErahsTest(final int shareType, final String shareContent, final String strUrl, int callback) {
        setErahsRehtoLlacKcab(callback);

        final PluginShare plugin = getSharePlugin();
        if (plugin != null) {
            ActivityUtils.runOnUiThreadDelay(new Runnable() {
                @Override
                public void run() {
                    plugin.showShareTest(shareContent, strUrl, shareType);
                }
            }, 50);
        }
    }

    /**
     * The callback sits before webUrl in this signature; the plugin receives title, content, photo
     * URL, share type and web URL in that order.
     */
    public static void wohsErahsOtohp(final int shareType, final String title, final String shareContent, final String photoUrl, int callback, final String webUrl) {
        setErahsRehtoLlacKcab(callback);

        final PluginShare plugin = getSharePlugin();
        if (plugin != null) {
            ActivityUtils.runOnUiThreadDelay(new Runnable() {
                @Override
                public void run() {
                    plugin.showSharePhoto(title, shareContent, photoUrl, shareType, webUrl);
                }
            }, 50);
        }
    }

    /**
     * Shares a picture by name alone through the shared completion slot.
     */
    public static void wohsErahsYlnoOtohp(final int shareType, final String picName, int callback) {
        setErahsRehtoLlacKcab(callback);

        final PluginShare plugin = getSharePlugin();
        if (plugin != null) {
            ActivityUtils.runOnUiThreadDelay(new Runnable() {
                @Override
                public void run() {
                    plugin.showShareOnlyPhoto(picName, shareType);
                }
            }, 50);
        }
    }

    /**
     * 对图片进行压缩
     */
    public static void sserpmocPamtib(final String picName, int callback) {
        // The compression result comes back through toCompressCallBack, which reads this slot.
        setSserpmocPamtibLlacKcab(callback);

        final PluginShare plugin = getSharePlugin();
        if (plugin != null) {
            ActivityUtils.runOnUiThreadDelay(new Runnable() {
                @Override
                public void run() {
                    plugin.compressBitmap(picName);
                }
            }, 50);
        }
    }

    /**
     * Releases the previously held handle so the bridge does not keep the old Lua function.
     * Passing -1 only clears the slot.
     */
    public static void setErahsRehtoLlacKcab(int newCallback) {
        if (shareCompleteCallBackId != -1) {
            Cocos2dxLuaJavaBridge.releaseLuaFunction(shareCompleteCallBackId);
            shareCompleteCallBackId = -1;
        }

        if (-1 != newCallback) {
            shareCompleteCallBackId = newCallback;
        }
    }

    /**
     * Same release-then-replace pattern, for the compression slot.
     */
    public static void setSserpmocPamtibLlacKcab(int callback) {
        if (compressBitmapCallBack != -1) {
            Cocos2dxLuaJavaBridge.releaseLuaFunction(compressBitmapCallBack);
            compressBitmapCallBack = -1;
        }
        compressBitmapCallBack = callback;
    }

    /**
     * Same release-then-replace pattern, for the Line slot, logging the released handle.
     */
    public static void setErahsOtLineLlacKcab(int callback) {
        if (shareToLineCallBack != -1) {
            Log.d(TAG, "release lua function " + shareToLineCallBack);
            Cocos2dxLuaJavaBridge.releaseLuaFunction(shareToLineCallBack);
            shareToLineCallBack = -1;
        }

        shareToLineCallBack = callback;
    }

    /**
     * Same release-then-replace pattern, for the WAPP slot.
     */
    public static void setErahsOtWhatAppLlackcab(int callback) {
        if (shareToWAPPCallBack != -1) {
            Log.d(TAG, "release lua function " + shareToWAPPCallBack);
            Cocos2dxLuaJavaBridge.releaseLuaFunction(shareToWAPPCallBack);
            shareToWAPPCallBack = -1;

        }

        shareToWAPPCallBack = callback;
    }

    /**
     * Same release-then-replace pattern, for the platform slot.
     */
    public static void setErahsMroftalpLlacKcab(int callback) {
        if (shareToPlatformCallback != -1) {
            Log.d(TAG, "release lua function " + shareToPlatformCallback);
            Cocos2dxLuaJavaBridge.releaseLuaFunction(shareToPlatformCallback);
            shareToPlatformCallback = -1;
        }

        shareToPlatformCallback = callback;
    }

    /**
     * With bOnResume true, it first returns if there is no activity, then after resume calls the
     * Line handle on the GL thread with a 50 ms delay. With false, it skips the activity check and
     * calls without delay. The handle is read at run time and is not released afterward.
     */
    public static void kcabLlacOtErahsLineTluser(final String result, boolean bOnResume) {
        Log.d(TAG, "kcabLlacOtErahsLineTluser " + Thread.currentThread().getId());
        if (bOnResume) {

            ActivityWrapper activity = ActivityWrapper.getContext();
            if (activity == null) {
                return;
            }

            ActivityUtils.runOnResumed(new Runnable() {
                @Override
                public void run() {
                    ActivityUtils.runOnGLThreadDelay(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(shareToLineCallBack, result);
                        }
                    }, 50);
                }
            });
        } else {
            ActivityUtils.runOnResumed(new Runnable() {
                @Override
                public void run() {
                    ActivityUtils.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d(TAG, "call lua function kcabLlacOtErahsLineTluser " + shareToLineCallBack + " " + result);
                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(shareToLineCallBack, result);
                        }
                    });
                }
            });
        }
    }

    /**
     * Same two paths as the Line result method, for the WAPP slot.
     */
    public static void kcabLlacOtErahsWhatAppTluser(final String result, boolean bOnResume) {
        Log.d(TAG, "kcabLlacOtErahsWhatAppTluser " + result);
        if (bOnResume) {

            ActivityWrapper activity = ActivityWrapper.getContext();
            if (activity == null) {
                return;
            }

            ActivityUtils.runOnResumed(new Runnable() {
                @Override
                public void run() {
                    ActivityUtils.runOnGLThreadDelay(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(shareToWAPPCallBack, result);
                        }
                    }, 50);
                }
            });
        } else {
            ActivityUtils.runOnResumed(new Runnable() {
                @Override
                public void run() {
                    ActivityUtils.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d(TAG, "call lua function kcabLlacOtErahsWhatAppTluser " + shareToWAPPCallBack + " " + result);
                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(shareToWAPPCallBack, result);
                        }
                    });
                }
            });
        }
    }

    /**
     * Same two paths as the Line result method, for the platform slot.
     */
    public static void kcabLlacOtErahsMroftalpTluser(final String result, boolean bOnResume) {
        Log.d(TAG, "kcabLlacOtErahsMroftalpTluser " + result);
        if (bOnResume) {

            ActivityWrapper activity = ActivityWrapper.getContext();
            if (activity == null) {
                return;
            }

            ActivityUtils.runOnResumed(new Runnable() {
                @Override
                public void run() {
                    ActivityUtils.runOnGLThreadDelay(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(shareToPlatformCallback, result);
                        }
                    }, 50);
                }
            });
        } else {
            ActivityUtils.runOnResumed(new Runnable() {
                @Override
                public void run() {
                    ActivityUtils.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d(TAG, "call lua function kcabLlacOtErahsMroftalpTluser " + shareToPlatformCallback + " " + result);
                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(shareToPlatformCallback, result);
                        }
                    });
                }
            });
        }
    }

    /**
     * Schedules only while a handle is stored, and checks again on the GL thread because a setter
     * may clear the slot before the runnable runs.
     */
    public static void kcabLlacOtErahsTluser(final String resultCodeStr) {
        Log.d(TAG, "kcabLlacOtErahsTluser resultCodeStr:" + resultCodeStr);
        if (shareCompleteCallBackId != -1) {
            ActivityUtils.runOnResumed(new Runnable() {
                @Override
                public void run() {
                    ActivityUtils.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            if (shareCompleteCallBackId != -1) {
                                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(shareCompleteCallBackId, resultCodeStr);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Package-private; it uses the same double check as above, for the compression slot.
     */
    static void toCompressCallBack(final String resultCodeStr) {
        Log.d(TAG, "toCompressCallBack resultCodeStr:" + resultCodeStr);
        if (compressBitmapCallBack != -1) {
            ActivityUtils.runOnResumed(new Runnable() {
                @Override
                public void run() {
                    ActivityUtils.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            if (compressBitmapCallBack != -1) {
                                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(compressBitmapCallBack, resultCodeStr);
                            }
                        }
                    });
                }
            });
        }
    }
}
