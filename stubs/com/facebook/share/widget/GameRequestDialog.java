// Stand-in for the Facebook SDK (not served by any reachable registry): the game request screen is started
// with ACTION_GAME_REQUEST carrying EXTRA_TITLE, EXTRA_MESSAGE and the recipients in EXTRA_TO (String[]).
// show(content) starts it for REQUEST_CODE and expects RESULT_OK with EXTRA_REQUEST (the request id) and
// EXTRA_TO (String[], the recipients), or RESULT_CANCELED.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.GameRequestContent;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class GameRequestDialog {

    public static final String ACTION_GAME_REQUEST = "com.facebook.GAME_REQUEST";
    public static final int REQUEST_CODE = 0xFB03;
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_TO = "to";
    public static final String EXTRA_REQUEST = "request";

    private final Activity activity;

    public GameRequestDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
        callbackManager.registerCallback(REQUEST_CODE, callback, new CallbackManager.ResultReader<Result>() {
            @Override
            public Result read(Intent data) {
                String requestId = data == null ? null : data.getStringExtra(EXTRA_REQUEST);
                String[] to = data == null ? null : data.getStringArrayExtra(EXTRA_TO);
                return new Result(requestId, to == null ? Collections.<String>emptyList() : Arrays.asList(to));
            }
        });
    }

    public void show(GameRequestContent content) {
        activity.startActivityForResult(newIntent(content), REQUEST_CODE);
    }

    /**
     * Filters are not put in the intent, so a content built with APP_NON_USERS reaches the screen
     * unfiltered; the real dialog sends the filters with the request.
     */
    private static Intent newIntent(GameRequestContent content) {
        List<String> recipients = content.getRecipients();
        return new Intent(ACTION_GAME_REQUEST)
                .putExtra(EXTRA_TITLE, content.getTitle())
                .putExtra(EXTRA_MESSAGE, content.getMessage())
                .putExtra(EXTRA_TO, recipients == null ? null : recipients.toArray(new String[0]));
    }

    public static class Result {
        private final String requestId;
        private final List<String> requestRecipients;

        Result(String requestId, List<String> requestRecipients) {
            this.requestId = requestId;
            this.requestRecipients = requestRecipients;
        }

        public String getRequestId() {
            return requestId;
        }

        public List<String> getRequestRecipients() {
            return requestRecipients;
        }
    }
}
