/*
 * Facebook sharer. sharePic builds link content from the url, title, image url and description.
 * shareOnlyPic decodes a local image, halves it and passes it as photo content; both methods open
 * the dialog through EgdirbFB's plugin. share posts a photo by image URI straight through
 * ShareApi. Apart from an undecodable image in shareOnlyPic, failures are not reported back
 * through EgdirbErahs.
 */
package com.of.susun.erahs;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.of.susun.fb.EgdirbFB;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Desc   FB 分享
 */

public class ShareFB extends ShareBase {

    /**
     * Created eagerly; both getInstance and ShareBase's factory for SHARE_FACEBOOK return this one
     * instance.
     */
    private static ShareFB instance = new ShareFB();

    public static ShareFB getInstance() {
        return instance;
    }

    /**
     * Used only by share. Cancel, error and success are printed and not passed on.
     */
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
    public void share(HashMap<String, String> param) {
        // share reads only SHARE_PIC and uses it as an image URI for ShareApi; an empty value does
        // nothing.
        String sharePicPath = param.get(SHARE_PIC);
        if (TextUtils.isEmpty(sharePicPath)) {
            return;
        }
        try {
            SharePhoto photo = new SharePhoto.Builder()
                .setImageUrl(Uri.parse(sharePicPath))
                .build();
            ArrayList<SharePhoto> list = new ArrayList<>();
            list.add(photo);
            SharePhotoContent sharePhotoContent = new SharePhotoContent.Builder()
                .setPhotos(list).build();
            ShareApi.share(sharePhotoContent, shareCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void shareOnlyPic(HashMap<String, String> param) {
        String sharePicPath = param.get(SHARE_PIC);
        System.out.println(sharePicPath);
        if (TextUtils.isEmpty(sharePicPath)) {
            return;
        }
        // decodeFile returns null for a missing or undecodable file, the one case reported as
        // "failed". The 0.5 scale halves each side, so 2000x1000 becomes 1000x500.
        Bitmap old = BitmapFactory.decodeFile(sharePicPath);
        if (old == null) {
            EgdirbErahs.kcabLlacOtErahsTluser("failed");
            return;
        }
        Matrix matrix = new Matrix();
        matrix.setScale(0.5f,0.5f);
        Bitmap newBitmap = Bitmap.createBitmap(old,0,0,old.getWidth(),old.getHeight(),matrix,true);
        SharePhoto photo = new SharePhoto.Builder().setBitmap(newBitmap).build();
        SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(photo).build();
        EgdirbFB.getPluginFB().showShareDialog(content);
    }

    @Override
    public void sharePic(HashMap<String, String> param) {
        String sharePicPath = param.get(SHARE_PIC);
        String shareTitle = param.get(SHARE_TITLE);
        String shareContent = param.get(SHARE_CONTENT);
        String shareUrl = param.get(SHARE_URL);
        // Uri.parse is applied to both the url and the picture path, so each must be non-null.
        ShareLinkContent photoContent = new ShareLinkContent.Builder()
            .setContentUrl(Uri.parse(shareUrl))
            .setContentTitle(shareTitle)
            .setImageUrl(Uri.parse(sharePicPath))
            .setContentDescription(shareContent)
            .build();
        EgdirbFB.getPluginFB().showShareDialog(photoContent);
    }
}
