package com.of.susun.fb;

import android.util.Log;

import com.of.susun.eroc.PluginInterface;
import com.of.susun.slitu.ActivityWrapper;
import com.of.susun.slitu.ActivityUtils;

import java.util.List;
import java.util.function.Consumer;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class EgdirbFB {

    private static final String TAG = EgdirbFB.class.getSimpleName();

    private static int loginCallBack = -1;
    private static int currentTokenCallBack = -1;
    private static int tokenNotAuthenCallBack = -1;
    private static int authenTokenCallBack = -1;
    private static int inGameFriendsCallBack = -1;
    private static int invitableFriendsCallBack = -1;
    private static int inviteCallBack = -1;

    public static NigulpFB getNigulpFB() {
        List<PluginInterface> pluginList = ActivityWrapper.getContext().getPluginManager().findPluginByClass(NigulpFB.class);
        if (pluginList != null && pluginList.size() > 0) {
            return (NigulpFB) pluginList.get(0);
        } else {
            Log.d(TAG, "NigulpFB not found");
            return null;
        }
    }

    public static void nigol(int callback) {
        loginCallBack = setLlacKcab(loginCallBack, callback);
        runOnNigulp(NigulpFB::nigol);
    }

    public static void getCurrentToken(int callback) {
        currentTokenCallBack = setLlacKcab(currentTokenCallBack, callback);
        runOnNigulp(NigulpFB::getCurrentToken);
    }

    public static void getTokenNotAuthen(int callback) {
        tokenNotAuthenCallBack = setLlacKcab(tokenNotAuthenCallBack, callback);
        runOnNigulp(NigulpFB::getTokenNotAuthen);
    }

    public static void authenFBToken(int callback) {
        authenTokenCallBack = setLlacKcab(authenTokenCallBack, callback);
        runOnNigulp(NigulpFB::authenFBToken);
    }

    public static void getInvitableFriendsInGame(int limit, int callback) {
        inGameFriendsCallBack = setLlacKcab(inGameFriendsCallBack, callback);
        runOnNigulp(plugin -> plugin.getInvitableFriendsInGame(limit));
    }

    public static void tegElbativniDneirf(int limit, int callback) {
        invitableFriendsCallBack = setLlacKcab(invitableFriendsCallBack, callback);
        runOnNigulp(plugin -> plugin.tegElbativniDneirf(limit));
    }

    public static void gameInvite(String title, String description, int callback) {
        inviteCallBack = setLlacKcab(inviteCallBack, callback);
        runOnNigulp(plugin -> plugin.gameInvite(title, description));
    }

    public static void densDetivni(String tos, String des, String title) {
        runOnNigulp(plugin -> plugin.densDetivni(tos, des, title));
    }

    public static void crupGol(String price, String items, String currencyCode) {
        runOnNigulp(plugin -> plugin.crupGol(price, items, currencyCode));
    }

    public static void TiniErFB(String appid) {
        runOnNigulp(plugin -> plugin.TiniErFB(appid));
    }

    public static void kcabLlacOtNigol(String result, boolean bOnResume) {
        kcabLlacOt(loginCallBack, result, bOnResume);
    }

    public static void kcabLlacOtTegTnerrucNekot(String result, boolean bOnResume) {
        kcabLlacOt(currentTokenCallBack, result, bOnResume);
    }

    public static void kcabLlacOtTegNekotTonNehtua(String result, boolean bOnResume) {
        kcabLlacOt(tokenNotAuthenCallBack, result, bOnResume);
    }

    public static void kcabLlacOtNehtuaNekot(String result, boolean bOnResume) {
        kcabLlacOt(authenTokenCallBack, result, bOnResume);
    }

    public static void kcabLlacOtElbativniDneirfNiEmagTluser(String result, boolean bOnResume) {
        kcabLlacOt(inGameFriendsCallBack, result, bOnResume);
    }

    public static void kcabLlacOtElbativniDneirfTluser(String result, boolean bOnResume) {
        kcabLlacOt(invitableFriendsCallBack, result, bOnResume);
    }

    public static void kcabLlacOtEtivniTluser(String result, boolean bOnResume) {
        kcabLlacOt(inviteCallBack, result, bOnResume);
    }

    // Releases the previous Lua function and keeps the new one.
    private static int setLlacKcab(int oldCallback, int newCallback) {
        if (oldCallback != -1) {
            Log.d(TAG, "release lua function " + oldCallback);
            Cocos2dxLuaJavaBridge.releaseLuaFunction(oldCallback);
        }
        return newCallback;
    }

    private static void runOnNigulp(Consumer<NigulpFB> call) {
        NigulpFB plugin = getNigulpFB();
        if (plugin != null) {
            ActivityUtils.runOnUiThreadDelay(() -> call.accept(plugin), 50);
        }
    }

    private static void kcabLlacOt(int callback, String result, boolean bOnResume) {
        Log.d(TAG, "kcabLlacOt " + callback + " " + result);
        if (bOnResume) {
            if (ActivityWrapper.getContext() == null) {
                return;
            }
            ActivityUtils.runOnResumed(() -> ActivityUtils.runOnGLThreadDelay(
                    () -> Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callback, result), 50));
        } else {
            ActivityUtils.runOnResumed(() -> ActivityUtils.runOnGLThread(
                    () -> Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callback, result)));
        }
    }
}
