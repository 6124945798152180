// Stand-in for the Facebook SDK (not served by any reachable registry): the app invite screen is started
// with ACTION_APP_INVITE carrying EXTRA_APPLINK_URL and gives no answer.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.model.AppInviteContent;

public class AppInviteDialog {

    public static final String ACTION_APP_INVITE = "com.facebook.APP_INVITE";
    public static final String EXTRA_APPLINK_URL = "applink_url";

    public static boolean canShow() {
        return true;
    }

    public static void show(Activity activity, AppInviteContent content) {
        activity.startActivity(new Intent(ACTION_APP_INVITE).putExtra(EXTRA_APPLINK_URL, content.getApplinkUrl()));
    }
}
