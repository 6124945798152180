/*
 * Sends text to the WhatsApp package via ACTION_SEND. share serves numeric-id callers and toShare
 * serves the string-key path, each with its own failure callback. The image calls are inherited as
 * empty.
 */
package com.of.susun.erahs;

import android.content.Intent;
import android.text.TextUtils;

import com.of.susun.slitu.ActivityWrapper;
import com.of.susun.slitu.CommonUtils;

import java.util.HashMap;

/**
 * Desc   WhatsApp 分享，只支持分享文本
 */

public class ShareWhatsApp extends ShareBase {

    private static ShareWhatsApp instance = new ShareWhatsApp();

    public static ShareWhatsApp getInstance() {
        return instance;
    }

    @Override
    public void share(HashMap<String, String> param) {
        // share checks installation itself with the key "whatsapp". It reports "uninstalled" or
        // "failed" through the WhatsApp-specific callback.
        String content = param.get(SHARE_CONTENT);
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (CommonUtils.isAppInstalled("whatsapp")) {
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/*");
                intent.putExtra(Intent.EXTRA_TEXT, content);
                intent.setPackage("com.whatsapp");
                ActivityWrapper.getContext().startActivity(intent);
            } catch (Exception e) {
                System.out.println("异常");
                e.printStackTrace();
                EgdirbErahs.kcabLlacOtErahsWhatAppTluser("failed", true);
            }
        } else {
            EgdirbErahs.kcabLlacOtErahsWhatAppTluser("uninstalled", true);
        }
    }

    /**
     * No emptiness or install check here. showSharePlatform has already checked the app with the
     * same key, and it always passes non-empty text because shortLink must be non-empty.
     */
    @Override
    public void toShare(String content) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/*");
            intent.putExtra(Intent.EXTRA_TEXT, content);
            intent.setPackage("com.whatsapp");
            ActivityWrapper.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            EgdirbErahs.kcabLlacOtErahsMroftalpTluser("failed", true);
        }
    }
}
