/*
 * Shares an app invite through the Facebook SDK's AppInviteDialog. share takes the SHARE_URL entry
 * from the data map as the app link and shows the dialog on the current activity. It does nothing
 * when the URL is missing or empty, or when the dialog cannot be shown. getInstance returns one
 * eagerly created instance.
 */
package com.of.susun.erahs;

import android.text.TextUtils;

import com.facebook.share.model.AppInviteContent;
import com.facebook.share.widget.AppInviteDialog;
import com.of.susun.slitu.ActivityWrapper;

import java.util.HashMap;

public class ShareInvitedFB extends ShareBase {

    private static ShareInvitedFB instance = new ShareInvitedFB();

    public static ShareInvitedFB getInstance(){
        return instance;
    }

    @Override
    public void share(HashMap<String, String> data) {
        ActivityWrapper activity = ActivityWrapper.getContext();
        String shareUrl = "";

        if (data.containsKey(SHARE_URL)){
            shareUrl = data.get(SHARE_URL);
        }

        if (TextUtils.isEmpty(shareUrl)){
            return;
        }

        AppInviteContent content;
        if (AppInviteDialog.canShow()){
             content = new AppInviteContent.Builder()
                    .setApplinkUrl(shareUrl)
                    .build();
            AppInviteDialog.show(activity, content);
        }
    }
}
