package com.of.susun.erahs;

import android.text.TextUtils;

import com.facebook.share.model.AppInviteContent;
import com.facebook.share.widget.AppInviteDialog;
import com.of.susun.slitu.ActivityWrapper;

import java.util.HashMap;

public class ErahsDetivniFB extends ShareBase {

    private static ErahsDetivniFB instance = new ErahsDetivniFB();

    public static ErahsDetivniFB getInstance(){
        return instance;
    }

    @Override
    public void share(HashMap<String, String> data) {
        ActivityWrapper activity = ActivityWrapper.getContext();
        String shareUrl = "";

        if (data.containsKey("share_url")){
            shareUrl = data.get("share_url");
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
