/*
 * Connects a Cocos2d-x game to the Facebook SDK for login, access-token lookup, link and content
 * sharing, game requests, friend lists and purchase logging. executeInit must run first, from
 * onCreate or reInitFB, because it creates the shared CallbackManager, the share and game-request
 * dialogs and the event logger that the other methods use. Results from the SDK reach this class
 * asynchronously through registered callbacks or Graph request callbacks, and are then passed as
 * strings or JSON text to static methods on EgdirbFB and EgdirbErahs. Each login result is routed
 * using the pending-operation flags, which record why the login was started.
 */
package com.of.susun.fb;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.internal.Utility;
import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.MessageDialog;
import com.facebook.share.widget.ShareDialog;
import com.of.susun.erahs.EgdirbErahs;
import com.of.susun.eroc.ObserverAdapter;
import com.of.susun.eroc.PluginInterface;
import com.of.susun.slitu.ActivityWrapper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Currency;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as a lifecycle observer of the ActivityWrapper context, so onCreate and
 * onActivityResult are delivered here rather than called by game code.
 */
public class PluginFB extends ObserverAdapter implements
        PluginInterface {

    private String pluginId;

    private CallbackManager callbackManager;

    private GameRequestDialog gameRequestDialog;

    private ShareDialog sharedDialog ;

    private AppEventsLogger logger;

    /**
     * Share content saved while a login runs because there was no access token; the login success
     * callback shows it, and every share or login outcome clears it.
     */
    private ShareContent tempContent ;
    private ShareLinkContent tempLinkContent;

    /**
     * Set by getCurrentToken and authenFBToken just before they start a login, and cleared by the
     * login callback that consumes them; isInGameRequest is checked before isGameAuthen.
     */
    private boolean isInGameRequest = false;
    private boolean isGameAuthen = false;

    /**
     * True while a share waits for login to finish; checked after isInGameRequest and before
     * isGameAuthen when a login result arrives.
     */
    private boolean isNeedShare = false;

    private boolean isMessageShare = false;
    private DefaultAudience getDefaultAudience() {
        return properties.getDefaultAudience();
    }

    private LoginBehavior getLoginBehavior() {
        return properties.getLoginBehavior();
    }

    /**
     * Reapplies the audience and login behaviour from properties to the LoginManager singleton on
     * every call, so a change to properties takes effect at the next login or logout.
     */
    private LoginManager getLoginManager() {
        LoginManager loginManager = LoginManager.getInstance();
        loginManager.setDefaultAudience(getDefaultAudience());
        loginManager.setLoginBehavior(getLoginBehavior());
        return loginManager;
    }

    /**
     * Defaults to the FRIENDS audience, NATIVE_WITH_FALLBACK behaviour and a null
     * authorizationType, so logins take the read-permission path unless setPublishPermissions has
     * been called.
     */
    private LoginButtonProperties properties = new LoginButtonProperties();

    @Override
    public void initialize() {
        // Without this registration the observer callbacks below would never run, and
        // callbackManager would stay null.
        ActivityWrapper.getContext().addObserver(this);

    }

    @Override
    public void setId(String s) {
        pluginId = s;
    }

    public String getId() {
        return pluginId;
    }

    /**
     * When a token already exists it logs out first, so the user always goes through a fresh login
     * and the login callback always fires.
     */
    public void login() {
        if (AccessToken.getCurrentAccessToken() != null) {
            logout();
            loginWithPermissions();
        } else {
            loginWithPermissions();
        }
    }

    /**
     * The permission list is fixed here, and properties.getPermissions is not used; only
     * authorizationType is read from properties.
     */
    private void loginWithPermissions() {

        LoginManager manager = getLoginManager();

        // Only setPublishPermissions sets "1"; a null or "0" value takes the read-permission
        // branch.
        if ("1".equals(properties.authorizationType)) {
            manager.logInWithPublishPermissions(
                    ActivityWrapper.getContext(),
                    Arrays.asList("user_friends", "public_profile", "email", "user_gender"));
        } else {
            manager.logInWithReadPermissions(
                    ActivityWrapper.getContext(),
                    Arrays.asList("user_friends", "public_profile", "email", "user_gender"));
        }
    }

    protected void logout() {
        getLoginManager().logOut();
    }

    @Override
    public void onCreate(Activity activity, Bundle bundle) {
        executeInit(activity);
    }

    /**
     * Order matters: the SDK is initialised before the logger and dialogs are built, and
     * callbackManager is created before any callback is registered on it. Calling this again, as
     * reInitFB does, replaces callbackManager and both dialogs and registers a new login callback.
     */
    public void executeInit(Activity activity) {
        FacebookSdk.sdkInitialize(activity);

        AppEventsLogger.activateApp(activity.getApplication());
        logger = AppEventsLogger.newLogger(activity);

        callbackManager = CallbackManager.Factory.create();

        // Built on the ActivityWrapper context, while gameRequestDialog below uses the activity
        // passed in; showShareDialog and showShareDialogMsg also use ActivityWrapper.
        sharedDialog = new ShareDialog(ActivityWrapper.getContext());
        sharedDialog
                .registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                    // Each share outcome clears the pending-share state first, so a later
                    // unrelated login cannot replay an old share.
                    @Override
                    public void onSuccess(Sharer.Result result) {

                        isNeedShare = false;
                        tempLinkContent = null;
                        tempContent = null;

                        EgdirbErahs.kcabLlacOtErahsTluser("success");
                        System.out.println("success");
                    }

                    @Override
                    public void onError(FacebookException e) {
                        isNeedShare = false;
                        tempLinkContent = null;
                        tempContent = null;

                        EgdirbErahs.kcabLlacOtErahsTluser("failed");
                        System.out.println("error");
                    }

                    @Override
                    public void onCancel() {
                        isNeedShare = false;
                        tempLinkContent = null;
                        tempContent = null;

                        EgdirbErahs.kcabLlacOtErahsTluser("cancel");
                        System.out.println("cancel");
                    }
                });

        try {
            // The login callback serves every login in this class and routes by flag in a fixed
            // priority: a pending token request, then a pending share, then an authentication
            // request, and otherwise a plain login.
            LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    String token = loginResult.getAccessToken().getToken();
                    String userId = loginResult.getAccessToken().getUserId();

                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("userId", userId);
                        jsonObject.put("token", token);

                        // Only one consumer receives each result; if both isInGameRequest and
                        // isGameAuthen were set, this result consumes only isInGameRequest, and
                        // isGameAuthen waits for the next login.
                        if (isInGameRequest) {
                            isInGameRequest = false;
                            EgdirbFB.kcabLlacOtTegTnerrucNekot(jsonObject.toString(), true);
                        } else  if (isNeedShare) {
                            isNeedShare = false;

                            // Link content takes precedence; when neither saved item is set, the
                            // flag is cleared and no dialog appears and no share result is
                            // reported.
                            if (tempLinkContent != null) {
                                showShareDialog(tempLinkContent);
                            } else {
                                if (tempContent != null) {
                                    showShareDialog(tempContent);
                                }
                            }

                            // Cleared after showShareDialog, which now finds a token and shows the
                            // dialog directly instead of saving content again.
                            tempContent = null;
                            tempLinkContent = null;

                        } else {
                            if (isGameAuthen) {
                                isGameAuthen = false;
                                EgdirbFB.kcabLlacOtNehtuaNekot(jsonObject.toString(), true);
                            } else {
                                EgdirbFB.kcabLlacOtNigol(jsonObject.toString(), true);
                            }
                        }

                    } catch (Exception e) {
                        // Reached if building the JSON or showing the share dialog throws.
                        // isGameAuthen is not checked here, so an authentication login that fails
                        // at this point reports "error" with false through kcabLlacOtNigol.
                        if (isInGameRequest) {
                            isInGameRequest = false;
                            EgdirbFB.kcabLlacOtTegTnerrucNekot(jsonObject.toString(), false);
                        } else if (isNeedShare) {
                            isNeedShare = false;
                            tempLinkContent = null;
                            tempContent = null;

                            EgdirbErahs.kcabLlacOtErahsTluser("failed");
                        } else {
                            EgdirbFB.kcabLlacOtNigol("error", false);
                        }

                    }
                }

                @Override
                public void onCancel() {
                    // A cancelled plain login is reported as "cancel" with a true flag, while a
                    // cancelled token request reports an empty string with false.
                    if (isInGameRequest) {
                        isInGameRequest = false;
                        EgdirbFB.kcabLlacOtTegTnerrucNekot("", false);
                    } else if (isNeedShare) {
                        isNeedShare = false;
                        tempLinkContent = null;
                        tempContent = null;
                        EgdirbErahs.kcabLlacOtErahsTluser("cancel");
                    } else {
                        EgdirbFB.kcabLlacOtNigol("cancel", true);
                    }
                }

                @Override
                public void onError(FacebookException exception) {
                    // The share consumer receives "error" here, but "failed" when the success path
                    // throws.
                    if (isInGameRequest) {
                        isInGameRequest = false;
                        EgdirbFB.kcabLlacOtTegTnerrucNekot("", false);
                    } else if (isNeedShare) {
                        isNeedShare = false;
                        tempLinkContent = null;
                        tempContent = null;
                        EgdirbErahs.kcabLlacOtErahsTluser("error");
                    } else {
                        EgdirbFB.kcabLlacOtNigol("error", true);
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // One callback serves both sendInvite and gameInvite, so the consumer cannot tell which
        // call produced a result.
        gameRequestDialog = new GameRequestDialog(activity);
        gameRequestDialog.registerCallback(callbackManager, new FacebookCallback<GameRequestDialog.Result>() {
            @Override
            public void onCancel() {
                // Cancel and error are reported as plain strings with a true flag; only success
                // sends JSON.
                EgdirbFB.kcabLlacOtEtivniTluser("canceled",true);
            }

            @Override
            public void onError(FacebookException error) {
                EgdirbFB.kcabLlacOtEtivniTluser("failed",true);
            }

            @Override
            public void onSuccess(GameRequestDialog.Result result) {

                String requestId = result.getRequestId();
                StringBuilder listApp = new StringBuilder();

                int num = 0;

                // Counts recipients for the reply; for recipients ["11","22","33"], num ends at 3
                // and toIdNums is "3".
                for(String userId : result.getRequestRecipients()) {
                    if (listApp.length() > 0) {
                        listApp.append(",");
                    }
                    listApp.append(userId);
                    num ++;
                }

                JSONObject jsonObject = new JSONObject();

                try {
                    jsonObject.put("requestId", requestId);
                    // The count is stored as a string, not a number.
                    jsonObject.put("toIdNums", num + "");
                } catch (Exception e) {

                }
                // If a put throws, the exception is swallowed and whatever fields were already
                // added are sent.
                EgdirbFB.kcabLlacOtEtivniTluser(jsonObject.toString(),true);
            }
        });

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Requires executeInit to have run, otherwise callbackManager is null; this forwarding is
        // what lets the login, share and game-request callbacks fire.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The lifecycle hooks from here to onSaveInstanceState do nothing; tokens and pending flags
     * are not saved across activity recreation.
     */
    public void onResume() {

    }

    @Override
    public void onResume(Activity activity) {

    }

    public void onPause() {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {

    }

    public void compressBitmap(String path) {

    }

    /**
     * tos must be a JSON array text of strings, such as ["101","202"]. Only JSONException is
     * caught, so a non-string element makes the cast throw ClassCastException to the caller.
     */
    public void sendInvite(String tos, String des, String title) {
        try {
            JSONArray jsonArray = new JSONArray(tos);
            List<String> gid = new ArrayList<String>();
            for (int i = 0; i < jsonArray.length(); i++) {
                gid.add((String) jsonArray.get(i));
            }

            // The title argument becomes the request message and des becomes the dialog title.
            GameRequestContent gameRequestContent = new GameRequestContent.Builder()
                    .setMessage(title)
                    .setTitle(des)
                    .setRecipients(gid)
                    .build();

            gameRequestDialog.show(gameRequestContent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * With a token, it replies at once through kcabLlacOtTegTnerrucNekot; without one, it sets
     * isInGameRequest and logs in, so the same method receives the result later from the login
     * callback.
     */
    public void getCurrentToken() {
        if (AccessToken.getCurrentAccessToken() != null) {
            String token = AccessToken.getCurrentAccessToken().getToken();
            String userId = AccessToken.getCurrentAccessToken().getUserId();

            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("token", token);
                jsonObject.put("userId", userId);
                EgdirbFB.kcabLlacOtTegTnerrucNekot(jsonObject.toString(), true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            isInGameRequest = true;
            loginWithPermissions();
        }
    }

    /**
     * Never starts a login; with no token it still reports success, with token and userId both set
     * to empty strings.
     */
    public void getTokenNotAuthen() {
        if (AccessToken.getCurrentAccessToken() != null) {
            String token = AccessToken.getCurrentAccessToken().getToken();
            String userId = AccessToken.getCurrentAccessToken().getUserId();

            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("token", token);
                jsonObject.put("userId", userId);
                EgdirbFB.kcabLlacOtTegNekotTonNehtua(jsonObject.toString(), true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("token", "");
                jsonObject.put("userId", "");
                EgdirbFB.kcabLlacOtTegNekotTonNehtua(jsonObject.toString(), true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Always starts a login, even when a token exists; the result reaches kcabLlacOtNehtuaNekot
     * only if no token request or pending share is also waiting.
     */
    public void authenFBToken() {
        isGameAuthen = true;
        loginWithPermissions();
    }

    /**
     * Runs asynchronously with the current token, which may be null; a Graph error reaches the
     * consumer as "failed". limit is sent as the page size, and only the first page in data is
     * read.
     */
    public void getInvitableFriendsInGame(int limit) {
        Bundle params = new Bundle();
        params.putString("fields", "id,name,picture");

        params.putInt("limit", limit);

        new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "me/friends",
                params,
                HttpMethod.GET,
                new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        if (response.getError() != null) {
                            EgdirbFB.kcabLlacOtElbativniDneirfNiEmagTluser("failed",true);
                        } else {

                            String rawResponse = response.getRawResponse();

                            try {
                                JSONObject friends = new JSONObject(rawResponse);

                                // A missing data array, or a friend with no picture object,
                                // throws; the catch then reports "failed" for the whole list
                                // rather than skipping that entry.
                                JSONArray dataArr = friends.getJSONArray("data");
                                int len = dataArr.length();

                                JSONArray retArr = new JSONArray();

                                for(int i = 0; i < len; i ++) {
                                    JSONObject dataObj = dataArr
                                            .getJSONObject(i);

                                    JSONObject picObject = dataObj
                                            .getJSONObject("picture");

                                    JSONObject jsonObject = new JSONObject();

                                    // optString gives an empty string for missing id or name; url
                                    // is added only when picture.data exists. For example
                                    // {"id":"7","name":"A","picture":{"data":{"url":"u"}}} becomes
                                    // {"id":"7","name":"A","url":"u"}.
                                    jsonObject.put("id", dataObj.optString("id"));
                                    jsonObject.put("name", dataObj.optString("name"));

                                    if (picObject != null) {
                                        JSONObject dataUrlObj = picObject.optJSONObject("data");
                                        if (dataUrlObj != null) {
                                            jsonObject.put("url",dataUrlObj.optString("url"));
                                        }
                                    }

                                    retArr.put(jsonObject);
                                }

                                EgdirbFB.kcabLlacOtElbativniDneirfNiEmagTluser(retArr.toString(),true);

                            } catch (Exception e ) {
                                EgdirbFB.kcabLlacOtElbativniDneirfNiEmagTluser("failed",true);
                            }
                        }
                    }
                }
        ).executeAsync();
    }

    /**
     * The APP_NON_USERS filter limits the dialog to people who do not use the app; the outcome
     * arrives through the gameRequestDialog callback registered in executeInit.
     */
    public void gameInvite(String title, String description) {

        GameRequestContent content = new GameRequestContent.Builder()
                .setMessage(description)
                .setTitle(title)
                .setFilters(GameRequestContent.Filters.APP_NON_USERS)
                .build();
        gameRequestDialog.show(content);
    }

    /**
     * Same request and mapping as getInvitableFriendsInGame, but on the me/invitable_friends edge,
     * with every result sent to kcabLlacOtElbativniDneirfTluser.
     */
    public void getInvitableFriends(int limit) {

        Bundle params = new Bundle();
        params.putString("fields", "id,name,picture");

        params.putInt("limit", limit);

        new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "me/invitable_friends",
                params,
                HttpMethod.GET,
                new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        if (response.getError() != null) {
                            EgdirbFB.kcabLlacOtElbativniDneirfTluser("failed",true);
                        } else {

                            String rawResponse = response.getRawResponse();

                            try {
                                JSONObject friends = new JSONObject(rawResponse);

                                JSONArray dataArr = friends.getJSONArray("data");
                                int len = dataArr.length();

                                JSONArray retArr = new JSONArray();

                                for(int i = 0; i < len; i ++) {
                                    JSONObject dataObj = dataArr
                                            .getJSONObject(i);

                                    JSONObject picObject = dataObj
                                            .getJSONObject("picture");

                                    JSONObject jsonObject = new JSONObject();

                                    jsonObject.put("id", dataObj.optString("id"));
                                    jsonObject.put("name", dataObj.optString("name"));

                                    if (picObject != null) {
                                        JSONObject dataUrlObj = picObject.optJSONObject("data");
                                        if (dataUrlObj != null) {
                                            jsonObject.put("url",dataUrlObj.optString("url"));
                                        }
                                    }

                                    retArr.put(jsonObject);
                                }

                                EgdirbFB.kcabLlacOtElbativniDneirfTluser(retArr.toString(),true);

                            } catch (Exception e ) {
                                EgdirbFB.kcabLlacOtElbativniDneirfTluser("failed",true);
                            }

                        }
                    }
                }
        ).executeAsync();
    }

    /**
     * Read and publish permissions are mutually exclusive: authorizationType becomes "0" or "1" on
     * the first set call, and the other setter then throws until clearPermissions resets it to
     * null.
     */
    static class LoginButtonProperties {
        private DefaultAudience defaultAudience = DefaultAudience.FRIENDS;
        private List<String> permissions = Collections.emptyList();
        private String authorizationType = null;
        private LoginBehavior loginBehavior = LoginBehavior.NATIVE_WITH_FALLBACK;

        public void setDefaultAudience(DefaultAudience defaultAudience) {
            this.defaultAudience = defaultAudience;
        }

        public DefaultAudience getDefaultAudience() {
            return defaultAudience;
        }

        /**
         * Throws if publish permissions were set before; calling it again with read permissions
         * simply replaces the list.
         */
        public void setReadPermissions(List<String> permissions) {
            if ("1".equals(authorizationType)) {
                throw new UnsupportedOperationException(
                        "Cannot call setReadPermissions after setPublishPermissions " +
                                "has been called.");
            }
            this.permissions = permissions;
            this.authorizationType = "0";
        }

        public void setPublishPermissions(List<String> permissions) {
            if ("0".equals(authorizationType)) {
                throw new UnsupportedOperationException(
                        "Cannot call setPublishPermissions after setReadPermissions " +
                                "has been called.");
            }
            // A null or empty list is rejected, but only after the ordering check, so a
            // wrong-order call reports the ordering error first.
            if (Utility.isNullOrEmpty(permissions)) {
                throw new IllegalArgumentException(
                        "Permissions for publish actions cannot be null or empty.");
            }
            this.permissions = permissions;
            this.authorizationType = "1";
        }

        List<String> getPermissions() {
            return permissions;
        }

        /**
         * Leaves permissions null rather than empty, so getPermissions can return null after this
         * call.
         */
        public void clearPermissions() {
            this.permissions = null;
            this.authorizationType = null;
        }

        public void setLoginBehavior(LoginBehavior loginBehavior) {
            this.loginBehavior = loginBehavior;
        }

        public LoginBehavior getLoginBehavior() {
            return loginBehavior;
        }
    }

    /**
     * Without a token, the content is saved and a login starts, and the login success callback
     * calls this method again. With a token but no sharedDialog, nothing is shown and no share
     * result is reported.
     */
    public void showShareDialog(ShareLinkContent ctx) {
        if (AccessToken.getCurrentAccessToken() != null) {
            if (sharedDialog != null) {
                sharedDialog.show(ctx);
            }
        } else {
            isNeedShare = true;
            tempLinkContent = ctx;
            loginWithPermissions();
        }
    }

    /**
     * Same flow as the link overload, but saved in tempContent, which the login callback uses only
     * when no link content is waiting.
     */
    public void showShareDialog(ShareContent content) {
        if (AccessToken.getCurrentAccessToken() != null) {
            if (sharedDialog != null) {
                sharedDialog.show(content);
            }
        } else {
            isNeedShare = true;
            tempContent = content;
            loginWithPermissions();
        }
    }

    // Returns 0 when shown, -1 when the Messenger dialog is unavailable, -2 when Messenger is not installed.
    public int showShareDialogMsg(ShareContent ctx) {
        // Checks the Messenger package first, so -2 takes priority over -1. canShow is asked about
        // ShareLinkContent, whatever subclass ctx is.
        if (hasMessengerInstalled("com.facebook.orca")) {
            if (MessageDialog.canShow(ShareLinkContent.class)) {
                MessageDialog.show(ActivityWrapper.getContext(),ctx);
            } else {
                return -1;
            }
            return 0;
        } else {
            return -2;
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which is
     * turned into false.
     */
    private boolean hasMessengerInstalled(String uri) {
        try {
            ActivityWrapper.getContext().getPackageManager().getPackageInfo(uri, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * price must parse as a BigDecimal, such as "9.99", and currencyCode must be an ISO 4217 code,
     * such as "USD". A bad value, or a null logger before executeInit, throws inside the try, so
     * the purchase is only printed as an error and is not logged.
     */
    public void logPurchase(String price, String items, String currencyCode) {
        try {
            Bundle parameters = new Bundle();
            parameters.putString("fb_currency", currencyCode);
            parameters.putString("fb_content_type", "product");
            parameters.putString("fb_content", items);
            logger.logPurchase(new BigDecimal(price), Currency.getInstance(currencyCode), parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blank or whitespace-only ids are ignored, but a null appid throws NullPointerException. A
     * new id makes executeInit build a fresh callback manager and dialogs.
     */
    public void reInitFB(String appid) {
        if (appid.trim().length() <= 0) {
            return ;
        }
        FacebookSdk.setApplicationId(appid);
       // Assumes the Cocos2dx context is an Activity; any other context type makes this cast throw
       // ClassCastException.
       executeInit((Activity) Cocos2dxActivity.getContext());
    }

    @Override
    public void permissionResult(int requestCode, String[] permissions, int[] grantResults) {

    }
}
