/*
 * Base for the share targets. Its static factories map a numeric share id or a string key to one
 * of the subclass singletons. It also gives empty share, shareOnlyPic and sharePic methods, and
 * each subclass overrides only those it supports. toShare here sends plain text to the system
 * chooser and serves subclasses that do not override it. Callers look up an instance first, then
 * call an instance method with a map keyed by the SHARE_* strings.
 */
package com.of.susun.erahs;

import android.content.Intent;
import android.text.TextUtils;

import com.of.susun.R;

import java.util.HashMap;

import org.cocos2dx.lua.AppActivity;

/**
 * Desc   具体的分享模块
 */

public class ShareBase {

    public static final String TAG = ShareBase.class.getSimpleName();

    /**
     * Map keys for the params passed to share, shareOnlyPic and sharePic.
     */
    public static final String SHARE_CONTENT = "share_content";
    public static final String SHARE_TITLE = "share_title";
    public static final String SHARE_PIC = "share_pic";
    public static final String SHARE_URL = "share_url";

    /**
     * Numeric ids used by getBaseShareByShareId; getShareObj uses its own separate numbering.
     */
    public static final int SHARE_SMS = 0;
    public static final int SHARE_FACEBOOK = 1;
    public static final int SHARE_LINE = 2;
    public static final int SHARE_FACEBOOK_INVITE = 3;
    public static final int SHARE_FB_MESSAGE = 4;
    public static final int SHARE_WHAT_APP = 5;
    public static final int SHARE_PLATFORM = 6;

    /**
     * Returns the singleton for the id, or null for any id outside 0–6. Repeated calls with the
     * same id return the same instance.
     */
    public static ShareBase getBaseShareByShareId(int shareId) {
        ShareBase base = null;
        switch (shareId) {
            case SHARE_SMS:
                base = ShareSMS.getInstance();
                break;
            case SHARE_FACEBOOK:
                base = ShareFB.getInstance();
                break;
            case SHARE_LINE:
                base = ShareLine.getInstance();
                break;
            case SHARE_FACEBOOK_INVITE:
                base = ShareInvitedFB.getInstance();
                break;
            case SHARE_FB_MESSAGE:
                base = ShareMessageFB.getInstance();
                break;
            case SHARE_WHAT_APP:
                base = ShareWhatsApp.getInstance();
                break;
            case SHARE_PLATFORM:
                base = ShareSystem.getInstance();
                break;
            default:
                break;
        }
        return base;
    }

    /**
     * Empty defaults: a subclass that does not override one of these ignores that kind of share
     * without any callback.
     */
    public void share(HashMap<String, String> param) {

    }


    public void shareOnlyPic(HashMap<String, String> param) {

    }

    public void sharePic(HashMap<String, String> param) {

    }

    /**
     * Maps the key in two steps, first to a local index and then to the singleton. The index
     * differs from the SHARE_* ids ("line" is 1 here but SHARE_LINE is 2), so the two numberings
     * must not be mixed. An unknown key returns null; a null key makes the string switch throw
     * NullPointerException.
     */
    public static ShareBase getShareObj(String shareType) {
        ShareBase baseShare = null;
        int type = -1;
        switch (shareType) {
            case "messenger":
                type = 2;
                break;
            case "whatsapp":
                type = 3;
                break;
            case "sms":
                type = 0;
                break;
            case "line":
                type = 1;
                break;
            case "platform":
                type = 4;
                break;
            default:
                break;
        }
        switch (type) {
            case 0:
                baseShare = ShareSMS.getInstance();
                break;
            case 1:
                baseShare = ShareLine.getInstance();
                break;
            case 2:
                baseShare = ShareMessageFB.getInstance();
                break;
            case 3:
                baseShare = ShareWhatsApp.getInstance();
                break;
            case 4:
                baseShare = ShareSystem.getInstance();
                break;
            default:
                break;
        }
        return baseShare;
    }

    /**
     * Default text share. ShareSMS and ShareMessageFB do not override it, so the "sms" and
     * "messenger" keys from getShareObj land here. Empty text returns without a callback, and a
     * failed launch is only printed.
     */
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
        }
    }
}
