// Stand-in for the Facebook SDK (not served by any reachable registry): the login screen is started with
// startActivityForResult(ACTION_LOGIN, REQUEST_CODE) and answered with RESULT_OK and the extras
// EXTRA_ACCESS_TOKEN and EXTRA_USER_ID, or with RESULT_CANCELED.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

public class LoginManager {

    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    public static final int REQUEST_CODE = 0xFB01;
    public static final String EXTRA_ACCESS_TOKEN = "access_token";
    public static final String EXTRA_USER_ID = "user_id";

    private static final LoginManager instance = new LoginManager();

    /**
     * Stored but never read here; the real SDK applies both to the login request.
     */
    private DefaultAudience defaultAudience;
    private LoginBehavior loginBehavior;

    public static LoginManager getInstance() {
        return instance;
    }

    public void setDefaultAudience(DefaultAudience defaultAudience) {
        this.defaultAudience = defaultAudience;
    }

    public void setLoginBehavior(LoginBehavior loginBehavior) {
        this.loginBehavior = loginBehavior;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, callback, new CallbackManager.ResultReader<LoginResult>() {
            @Override
            public LoginResult read(Intent data) {
                String token = data == null ? null : data.getStringExtra(EXTRA_ACCESS_TOKEN);
                String userId = data == null ? null : data.getStringExtra(EXTRA_USER_ID);
                if (token == null || userId == null) {
                    throw new FacebookException("no access token in the login result");
                }
                AccessToken accessToken = new AccessToken(token, userId);
                AccessToken.setCurrentAccessToken(accessToken);
                return new LoginResult(accessToken);
            }
        });
    }

    /**
     * The permissions are ignored here; the real SDK asks the user to grant them.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        logIn(activity);
    }

    public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
        logIn(activity);
    }

    private void logIn(Activity activity) {
        activity.startActivityForResult(new Intent(ACTION_LOGIN), REQUEST_CODE);
    }

    /**
     * Only the token is cleared; the real SDK also clears the current Profile.
     */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
