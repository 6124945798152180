// Stand-in for the Facebook SDK (not served by any reachable registry): the share screen is started with
// startActivityForResult(ACTION_SHARE, REQUEST_CODE), carrying EXTRA_CONTENT_URL when the content has a
// link, and answered with RESULT_OK or RESULT_CANCELED.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

public class ShareDialog {

    public static final String ACTION_SHARE = "com.facebook.SHARE";
    public static final int REQUEST_CODE = 0xFB02;
    public static final String EXTRA_CONTENT_URL = "content_url";

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public static boolean canShow(Class<? extends ShareContent> contentType) {
        return true;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        callbackManager.registerCallback(REQUEST_CODE, callback, new CallbackManager.ResultReader<Sharer.Result>() {
            @Override
            public Sharer.Result read(Intent data) {
                return new Sharer.Result();
            }
        });
    }

    public void show(ShareContent content) {
        Intent intent = new Intent(ACTION_SHARE);
        Uri contentUrl = content.getContentUrl();
        if (contentUrl != null) {
            intent.putExtra(EXTRA_CONTENT_URL, contentUrl.toString());
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
