/*
 * Helpers that size a bitmap decode and check whether a named share target can be used on the
 * device.
 */
package com.of.susun.slitu;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;

public class CommonUtils {

    /**
     * Returns 1 when the image fits both bounds, else the smaller of the rounded height and width
     * ratios: 2048x1024 against 1024x512 gives round(2.0) and round(2.0), so 2; 3000 wide by 1000
     * high against 1000x1000 gives min(1, 3) = 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int heightRatio = Math.round((float) height / (float) reqHeight);
            int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    // name: "line", "whatsapp", "messenger" or "sms", as the share code passes them.
    public static boolean isAppInstalled(String name) {
        PackageManager packageManager = ActivityWrapper.getContext().getPackageManager();
        String packageName;
        // A null name throws NullPointerException at this String switch; an unknown name returns
        // false.
        switch (name) {
            case "line":
                packageName = "jp.naver.line.android";
                break;
            case "whatsapp":
                packageName = "com.whatsapp";
                break;
            case "messenger":
                packageName = "com.facebook.orca";
                break;
            case "sms":
                // SMS counts as available when any activity handles an smsto: send, not when one
                // given package is installed.
                Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                return !packageManager.queryIntentActivities(smsIntent, 0).isEmpty();
            default:
                return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which maps to false.
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
