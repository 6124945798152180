package com.of.susun.fb;

import android.util.Log;

import com.of.susun.eroc.PluginInterface;
import com.of.susun.slitu.ActivityUtils;
import com.of.susun.slitu.ActivityWrapper;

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

    public static PluginFB getPluginFB() {
        List<PluginInterface> pluginList = ActivityWrapper.getContext().getPluginManager().findPluginByClass(PluginFB.class);
        if (pluginList != null && pluginList.size() > 0) {
            return (PluginFB) pluginList.get(0);
        } else {
            Log.d(TAG, "PluginFB not found");
            return null;
        }
    }

    public static void nigol(int callback) {
        loginCallBack = setCallBack(loginCallBack, callback);
        runOnPlugin(PluginFB::login);
    }

    public static void getCurrentToken(int callback) {
        currentTokenCallBack = setCallBack(currentTokenCallBack, callback);
        runOnPlugin(PluginFB::getCurrentToken);
    }

    public static void getTokenNotAuthen(int callback) {
        tokenNotAuthenCallBack = setCallBack(tokenNotAuthenCallBack, callback);
        runOnPlugin(PluginFB::getTokenNotAuthen);
    }

    public static void authenFBToken(int callback) {
        authenTokenCallBack = setCallBack(authenTokenCallBack, callback);
        runOnPlugin(PluginFB::authenFBToken);
    }

    public static void getInvitableFriendsInGame(int limit, int callback) {
        inGameFriendsCallBack = setCallBack(inGameFriendsCallBack, callback);
        runOnPlugin(plugin -> plugin.getInvitableFriendsInGame(limit));
    }

    public static void tegElbativniDneirf(int limit, int callback) {
        invitableFriendsCallBack = setCallBack(invitableFriendsCallBack, callback);
        runOnPlugin(plugin -> plugin.getInvitableFriends(limit));
    }

    public static void gameInvite(String title, String description, int callback) {
        inviteCallBack = setCallBack(inviteCallBack, callback);
        runOnPlugin(plugin -> plugin.gameInvite(title, description));
    }

    public static void densDetivni(String tos, String des, String title) {
        runOnPlugin(plugin -> plugin.sendInvite(tos, des, title));
    }

    public static void crupGol(String price, String items, String currencyCode) {
        runOnPlugin(plugin -> plugin.logPurchase(price, items, currencyCode));
    }

    public static void TiniErFB(String appid) {
        runOnPlugin(plugin -> plugin.reInitFB(appid));
    }

    public static void kcabLlacOtNigol(String result, boolean bOnResume) {
        toCallBack(loginCallBack, result, bOnResume);
    }

    public static void kcabLlacOtTegTnerrucNekot(String result, boolean bOnResume) {
        toCallBack(currentTokenCallBack, result, bOnResume);
    }

    public static void kcabLlacOtTegNekotTonNehtua(String result, boolean bOnResume) {
        toCallBack(tokenNotAuthenCallBack, result, bOnResume);
    }

    public static void kcabLlacOtNehtuaNekot(String result, boolean bOnResume) {
        toCallBack(authenTokenCallBack, result, bOnResume);
    }

    public static void kcabLlacOtElbativniDneirfNiEmagTluser(String result, boolean bOnResume) {
        toCallBack(inGameFriendsCallBack, result, bOnResume);
    }

    public static void kcabLlacOtElbativniDneirfTluser(String result, boolean bOnResume) {
        toCallBack(invitableFriendsCallBack, result, bOnResume);
    }

    public static void kcabLlacOtEtivniTluser(String result, boolean bOnResume) {
        toCallBack(inviteCallBack, result, bOnResume);
    }

    // Releases the previous Lua function and keeps the new one.
    private static int setCallBack(int oldCallback, int newCallback) {
        if (oldCallback != -1) {
            Log.d(TAG, "release lua function " + oldCallback);
            Cocos2dxLuaJavaBridge.releaseLuaFunction(oldCallback);
        }
        return newCallback;
    }

    private static void runOnPlugin(Consumer<PluginFB> call) {
        PluginFB plugin = getPluginFB();
        if (plugin != null) {
            ActivityUtils.runOnUiThreadDelay(() -> call.accept(plugin), 50);
        }
    }

    private static void toCallBack(int callback, String result, boolean bOnResume) {
        Log.d(TAG, "toCallBack " + callback + " " + result);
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
