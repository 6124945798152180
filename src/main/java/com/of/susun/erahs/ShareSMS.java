/*
 * Opens the SMS app with the text filled in: share puts SHARE_CONTENT into an smsto: intent with
 * no recipient. Other calls fall back to ShareBase, so toShare uses the system chooser.
 */
package com.of.susun.erahs;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.of.susun.slitu.ActivityWrapper;

import java.util.HashMap;

/**
 * Desc    短信分享，只支持分享文本
 */

public class ShareSMS extends ShareBase {

    private static ShareSMS instance = new ShareSMS();

    public static ShareSMS getInstance() {
        return instance;
    }

    @Override
    public void share(HashMap<String, String> param) {
        String content = param.get(SHARE_CONTENT);
        if (TextUtils.isEmpty(content)) {
            return;
        }
        try {
            // The bare smsto: URI leaves the recipient to the user, and the text goes in the
            // sms_body extra. Errors are only printed, with no callback.
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO,
                Uri.parse("smsto:"));
            smsIntent.putExtra("sms_body", content);
            ActivityWrapper.getContext().startActivity(smsIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sharePic(HashMap<String, String> param) {

    }

}
