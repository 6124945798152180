/*
 * Entry point for share requests. Each public method packs its arguments into a string map, or
 * turns JSON into text, and hands it to a ShareBase singleton picked by numeric id or string key;
 * that sharer then launches the target app. Results for platform and compress requests go back
 * through static EgdirbErahs calls with a status string such as "failed" or "uninstalled".
 * compressBitmap works apart from sharing: it rewrites an image file on disk as a downscaled JPEG
 * and reports the new path.
 */
package com.of.susun.erahs;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.of.susun.eroc.ObserverAdapter;
import com.of.susun.eroc.PluginInterface;
import com.of.susun.fb.EgdirbFB;
import com.of.susun.slitu.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginShare extends ObserverAdapter implements PluginInterface {
    private static final String TAG = PluginShare.class.getSimpleName();
    private boolean isDebug = true;

    public PluginShare(boolean isDebug) {
        this.isDebug = isDebug;
    }

    /**
     * These three PluginInterface callbacks do nothing, so ids, initialization and permission
     * results have no effect on sharing.
     */
    @Override
    public void setId(String id) {

    }

    @Override
    public void initialize() {
    }

    @Override
    public void permissionResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * The link dialog is shown only when ShareDialog reports it can show link content; otherwise
     * the call returns with no callback. The dialog itself is opened through EgdirbFB's plugin,
     * not here.
     */
    public void showShareFB(String url) {
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(url))
                .build();
            EgdirbFB.getPluginFB().showShareDialog(content);
        }
    }

    /**
     * The same text goes into both SHARE_CONTENT and SHARE_URL. ShareLine.share reads only
     * SHARE_CONTENT and reports a missing app or a launch error itself.
     */
    public void showShareLine(String content) {
        ShareBase baseShare = ShareBase.getBaseShareByShareId(ShareBase.SHARE_LINE);
        HashMap<String, String> mParams = new HashMap<>();
        mParams.put(ShareBase.SHARE_CONTENT, content);
        mParams.put(ShareBase.SHARE_URL, content);
        if (null != baseShare) {
            baseShare.share(mParams);
        } else {
            System.out.println("分享失败");
        }
    }

    /**
     * The same text fills SHARE_CONTENT and SHARE_URL. ShareWhatsApp.share reads only
     * SHARE_CONTENT and reports install or launch failures through its own callback.
     */
    public void showShareWAPP(String content) {
        ShareBase shareBase = ShareBase.getBaseShareByShareId(ShareBase.SHARE_WHAT_APP);
        HashMap<String, String> mParams = new HashMap<>();
        mParams.put(ShareBase.SHARE_CONTENT, content);
        mParams.put(ShareBase.SHARE_URL, content);
        System.out.println("wap share url"+mParams);
        if (null != shareBase) {
            shareBase.share(mParams);
        } else {
            System.out.println("分享失败");
        }
    }

    /**
     * type is one of ShareBase's SHARE_* ids. ShareFB builds a link dialog from all four entries
     * and ShareMessageFB sends only SHARE_CONTENT as text. ShareLine, ShareSMS, ShareSystem and
     * ShareWhatsApp do nothing with it. An id outside 0–6 gives null and only prints a message.
     */
    public void showSharePhoto(String title, String content, String path, int type, String url) {

        ShareBase baseShare = ShareBase.getBaseShareByShareId(type);
        HashMap<String, String> mParams = new HashMap<>();
        mParams.put(ShareBase.SHARE_TITLE, title);
        mParams.put(ShareBase.SHARE_CONTENT, content);
        mParams.put(ShareBase.SHARE_PIC, path);
        mParams.put(ShareBase.SHARE_URL, url);
        if (null != baseShare) {
            baseShare.sharePic(mParams);
        } else {
            System.out.println("分享失败");
        }
    }

    /**
     * Expects JSON with shareType, url, content and shortLink. getString throws JSONException for
     * a missing key, and that is only printed, so no result callback fires. shortLink, shareType
     * and url must be non-empty; content may be empty.
     */
    public void showSharePlatform(String param) {
        try {
            JSONObject jsonObject = new JSONObject(param);
            String key = jsonObject.getString("shareType");
            String link = jsonObject.getString("url");
            String content = jsonObject.getString("content");
            String shortLink = jsonObject.getString("shortLink");
            if (TextUtils.isEmpty(shortLink) || TextUtils.isEmpty(key) || TextUtils.isEmpty(link)) {
                EgdirbErahs.kcabLlacOtErahsMroftalpTluser("failed", true);
                return;
            }
            // The "platform" key opens the system chooser, so it needs no installed app. Any other
            // key is checked by CommonUtils as an app key before its sharer is looked up.
            if (!key.equals("platform") && !CommonUtils.isAppInstalled(key)) {
                EgdirbErahs.kcabLlacOtErahsMroftalpTluser("uninstalled", true);
                return;
            }
            // Content and shortLink are joined with no separator: content "Play now " and
            // shortLink "abc" give "Play now abc". Any space has to be part of content.
            StringBuilder builder = new StringBuilder();
            builder.append(content).append(shortLink);
            // getShareObj knows only messenger, whatsapp, sms, line and platform. Any other
            // installed key yields null and a "failed" result.
            ShareBase baseShare = ShareBase.getShareObj(key);
            if (null != baseShare) {
                baseShare.toShare(builder.toString());
            } else {
                EgdirbErahs.kcabLlacOtErahsMroftalpTluser("failed", true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only logs. index follows the numbering in the comment below, which matches ShareBase's
     * SHARE_* ids.
     */
    public void showShareTest(String content, String link, int index) {
        //类型： 0表示 短信 1表示Facebook 2表示Line  3表示FB好友邀请  4表示FB Messenger  5 表示WhatsApp  6表示系统分享
        Log.i(TAG, "showShareTest, content:" + content + ";" + "url:" + link + ";shareId:" + index);
    }

    /**
     * Only the file path is passed on. ShareFB and ShareMessageFB decode and halve the image;
     * sharers that do not override shareOnlyPic ignore the call.
     */
    public void showShareOnlyPhoto(String path, int type) {
        ShareBase share = ShareBase.getBaseShareByShareId(type);
        HashMap<String, String> mParams = new HashMap<>();
        mParams.put(ShareBase.SHARE_PIC, path);
        if (share != null) {
            share.shareOnlyPic(mParams);
        } else {
            System.out.println("分享失败");
        }
    }

    /**
     * Takes the smaller of the rounded height and width ratios, so the image shrinks by a whole
     * factor but stays near the target in its tighter side. Example: 4000x1000 against 960x504
     * gives widthRatio round(4.17)=4 and heightRatio round(1.98)=2, so 2 is returned. An image
     * already inside the box returns 1.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, double rectWidth, double rectHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > rectHeight || width > rectWidth) {
            int heightRatio = Math.round((float) height / (float) rectHeight);
            int widthRatio = Math.round((float) width / (float) rectWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * Rewrites the file at path as a JPEG no larger than 960x504. It reports the new path via
     * EgdirbErahs.toCompressCallBack, or "failed" if any step throws. An empty path returns with
     * no callback.
     */
    public void compressBitmap(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decode reads only the dimensions into options, so the sample size is
            // chosen before any pixels are loaded.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = calculateInSampleSize(options, 960.0, 504.0);
            Bitmap old = BitmapFactory.decodeFile(path, options);
            Matrix matrix = new Matrix();
            // This scale fits the sampled image inside 960x504 without enlarging it. A 2000x500
            // sample gives widthRatio 0.48 and heightRatio 1.008, so 0.48 is used and the result
            // is 960x240. If the file cannot be decoded, old is null and the exception lands in
            // the catch, which reports "failed".
            float widthRatio = 960.0f / old.getWidth();
            float heightRatio = 504.0f / old.getHeight();
            float scaleRatio = widthRatio < heightRatio ? Math.min(widthRatio, 1.0f)
                : Math.min(heightRatio, 1.0f);
            matrix.setScale(scaleRatio, scaleRatio);
            Bitmap newBitmap = Bitmap.createBitmap(old, 0, 0, old.getWidth(), old.getHeight(), matrix, true);
            // The source file is deleted before the JPEG is written. A path ending in ".png" gets
            // a ".jpg" name; any other path is written back under the same name.
            File file = new File(path);
            file.delete();
            String outPath = path.replace(".png", ".jpg");
            FileOutputStream fos = new FileOutputStream(outPath);
            // Quality is 80. The bitmap is recycled once compress has written it, and the stream
            // is flushed and closed before the path is reported.
            newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            newBitmap.recycle();
            fos.flush();
            fos.close();
            EgdirbErahs.toCompressCallBack(outPath);
        } catch (Exception e) {
            e.printStackTrace();
            EgdirbErahs.toCompressCallBack("failed");
        }

    }

}
