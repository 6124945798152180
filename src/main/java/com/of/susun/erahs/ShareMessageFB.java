/*
 * Messenger sharer with two paths. shareOnlyPic decodes a local image, halves it and hands photo
 * content to EgdirbFB's plugin, then turns the returned status into a result. sharePic sends
 * SHARE_CONTENT as plain text straight to the Messenger package after checking that the package is
 * installed. Both report "failed" or "uninstalled" through EgdirbErahs.kcabLlacOtErahsTluser.
 * toShare is inherited, so the "messenger" key gets ShareBase's chooser.
 */
package com.of.susun.erahs;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.of.susun.fb.EgdirbFB;
import com.of.susun.slitu.ActivityWrapper;

import java.util.HashMap;

/**
 * Desc   FB Messenger 分享
 */

public class ShareMessageFB extends ShareBase {

    private static ShareMessageFB instance = new ShareMessageFB();
    /**
     * Used both for the install check and to address the send intent.
     */
    private static final String MESSENGER_PACKAGE_NAME = "com.facebook.orca";
    /**
     * Static lock that serializes isAppInstalled lookups across threads.
     */
    private static Object lock = new Object();

    public static ShareMessageFB getInstance() {
        return instance;
    }

    private FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {
        @Override
        public void onCancel() {
            System.out.println("cancel");
        }

        @Override
        public void onError(FacebookException error) {
            System.out.println(String.format("Error: %s", error.toString()));
        }

        @Override
        public void onSuccess(Sharer.Result result) {
            System.out.println("Success!");
        }
    };

    @Override
    public void shareOnlyPic(HashMap<String, String> param) {
        String sharePicPath = param.get(SHARE_PIC);
        if (TextUtils.isEmpty(sharePicPath)) {
            return;
        }
        // A null decode is reported as "failed"; scaling by 0.5 halves each side.
        Bitmap old = BitmapFactory.decodeFile(sharePicPath);
        if (old == null) {
            EgdirbErahs.kcabLlacOtErahsTluser("failed");
            return;
        }
        Matrix matrix = new Matrix();
        matrix.setScale(0.5f, 0.5f);
        Bitmap newBitmap = Bitmap.createBitmap(old, 0, 0, old.getWidth(), old.getHeight(), matrix, true);
        SharePhoto photo = new SharePhoto.Builder().setBitmap(newBitmap).build();
        SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(photo).build();

        // -1 is reported as "failed" and -2 as "uninstalled"; any other status sends no result.
        int shareStatus = EgdirbFB.getPluginFB().showShareDialogMsg(content);
        if (shareStatus == -1) {
            EgdirbErahs.kcabLlacOtErahsTluser("failed");
        } else if (shareStatus == -2) {
            EgdirbErahs.kcabLlacOtErahsTluser("uninstalled");
        }
    }

    @Override
    public void sharePic(HashMap<String, String> param) {
        // Only the text is sent, not an image. Empty text is reported as "failed" before the
        // install check runs.
        String content = param.get(SHARE_CONTENT);
        if (TextUtils.isEmpty(content)) {
            EgdirbErahs.kcabLlacOtErahsTluser("failed");
            return;
        }
        if (isAppInstalled(MESSENGER_PACKAGE_NAME, ActivityWrapper.getContext())) {
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/*");
                intent.putExtra(Intent.EXTRA_TEXT, content);
                intent.setPackage(MESSENGER_PACKAGE_NAME);
                ActivityWrapper.getContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                EgdirbErahs.kcabLlacOtErahsTluser("failed");
            }
        } else {
            EgdirbErahs.kcabLlacOtErahsTluser("uninstalled");
        }
    }

    /**
     * Returns false for a null context, or when getPackageInfo throws, which PackageManager does
     * with NameNotFoundException for an absent package. Returns true only after a successful
     * lookup.
     */
    private static boolean isAppInstalled(String pkg, Context context) {
        boolean isAvailable = false;
        if (context == null) {
            return isAvailable;
        }
        synchronized (lock) {
            try {
                context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_ACTIVITIES);
                isAvailable = true;
            } catch (Exception e) {
                // package not found: not installed
            }
            return isAvailable;
        }
    }

}
