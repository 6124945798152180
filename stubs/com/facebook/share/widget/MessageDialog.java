// Stand-in for the Facebook SDK (not served by any reachable registry): the Messenger share screen is
// started with ACTION_MESSAGE and gives no answer.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.model.ShareContent;

public class MessageDialog {

    public static final String ACTION_MESSAGE = "com.facebook.MESSAGE";

    public static boolean canShow(Class<? extends ShareContent> contentType) {
        return true;
    }

    public static void show(Activity activity, ShareContent content) {
        activity.startActivity(new Intent(ACTION_MESSAGE));
    }
}
