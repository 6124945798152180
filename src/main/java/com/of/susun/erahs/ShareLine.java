/*
 * Sends text to the Line app with an ACTION_SEND intent aimed at its package. share serves
 * numeric-id callers and toShare serves the string-key path. Failures go to a different
 * EgdirbErahs callback depending on which entry point was used.
 */
package com.of.susun.erahs;

import android.content.Intent;
import android.text.TextUtils;

import com.of.susun.slitu.ActivityWrapper;
import com.of.susun.slitu.CommonUtils;

import java.util.HashMap;

/**
 * Desc   line 分享，只支持分享文本
 */

public class ShareLine extends ShareBase {

    private static ShareLine instance = new ShareLine();

    public static ShareLine getInstance() {
        return instance;
    }

    @Override
    public void share(HashMap<String, String> param) {
        // Only SHARE_CONTENT is read. Empty text returns without a callback, a missing app reports
        // "uninstalled" and a launch error reports "failed".
        String content = param.get(SHARE_CONTENT);
        System.out.println(content);
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (CommonUtils.isAppInstalled("line")) {
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/*");
                intent.putExtra(Intent.EXTRA_TEXT, content);
                intent.setPackage("jp.naver.line.android");
                ActivityWrapper.getContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                EgdirbErahs.kcabLlacOtErahsLineTluser("failed", true);
            }
        } else {
            EgdirbErahs.kcabLlacOtErahsLineTluser("uninstalled", true);
        }
    }

    /**
     * Does nothing; only text sharing is handled here.
     */
    @Override
    public void sharePic(HashMap<String, String> param) {

    }

    /**
     * No install check here, because showSharePlatform checks CommonUtils.isAppInstalled with the
     * same key first. Errors go to the platform result callback, not the Line one.
     */
    @Override
    public void toShare(String content) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/*");
            intent.putExtra(Intent.EXTRA_TEXT, content);
            intent.setPackage("jp.naver.line.android");
            ActivityWrapper.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            EgdirbErahs.kcabLlacOtErahsMroftalpTluser("failed", true);
        }
    }
}
