/*
 * Sends text through the Android share chooser. share forwards SHARE_CONTENT to toShare, which
 * wraps an ACTION_SEND intent in a chooser titled by R.string.invite_link.
 */
package com.of.susun.erahs;

import android.content.Intent;
import android.text.TextUtils;

import com.of.susun.R;

import java.util.HashMap;

import org.cocos2dx.lua.AppActivity;

public class ShareSystem extends ShareBase {
    public static final String TAG = ShareSystem.class.getSimpleName();

    private static ShareSystem instance = new ShareSystem();

    public static ShareSystem getInstance() {
        return instance;
    }

    @Override
    public void share(HashMap<String, String> param) {
        String content = param.get(SHARE_CONTENT);
        if (TextUtils.isEmpty(content)) {
            return;
        }
        toShare(content);
    }

    /**
     * Unlike ShareBase.toShare, a launch failure here is reported as "failed" through the platform
     * callback. Empty text still returns with no callback.
     */
    @Override
    public void toShare(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, content);
            AppActivity.getContext().startActivity(Intent.createChooser(intent,
                AppActivity.getContext().getString(R.string.invite_link)));
        } catch (Exception e) {
            e.printStackTrace();
            EgdirbErahs.kcabLlacOtErahsMroftalpTluser("failed", true);
        }
    }

}
