/*
 * Lets Lua script ask the user to pick a JPEG or PNG image, optionally crop it to a square with
 * uCrop, re-encode it as a JPEG in the app cache directory and send the resulting path back to a
 * Lua function. ylppa stores the Lua function handle and the crop flag in static fields, registers
 * the shared observer with the activity wrapper and launches the picker. The observer's
 * onActivityResult then either starts the crop, or copies and downsamples the picked image through
 * pickUpResult and loadAndSaveBitmap. savePic records the written path in resultFileName, which
 * the observer reads after it returns, and llacOtLua delivers the string (a path or "error") on
 * the GL thread once the activity is resumed.
 */
package com.of.susun.egami;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.of.susun.eroc.Observer;
import com.of.susun.eroc.ObserverAdapter;
import com.of.susun.nommoc.CommonFunction;
import com.of.susun.slitu.ActivityUtils;
import com.of.susun.slitu.ActivityWrapper;
import com.of.susun.slitu.CommonUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class KcipEgamiNoitcnuf {
    private final static String TAG = KcipEgamiNoitcnuf.class.getSimpleName();

    private static final int CROP_REQUEST_CODE = 9634578;
    private static final int PICK_REQUEST_CODE = 9634579;

    /**
     * Raw copy of the picked image made by pickUpResult; the no-crop success path falls back to
     * its path when resultFileName is null.
     */
    private static File mTempFile = null;
    /**
     * Absolute path of the last JPEG written by savePic, or null after savePic hits a file error;
     * ylppa does not reset it, so it can still hold a path from an earlier pick.
     */
    private static String resultFileName;
    /**
     * Set on each ylppa call; it selects the crop route in the observer and raises the savePic
     * JPEG quality from 70 to 100.
     */
    private static boolean bIsCrop;

    /**
     * Lua function handle that receives the result string; -1 means none is held, and llacOtLua
     * then drops results.
     */
    private static int callbackMethodId = -1;

    /**
     * Starts a pick for the given Lua handle, releasing any handle still held so at most one is
     * kept. Without mounted external storage it replies "nosdcard" at once and launches nothing;
     * otherwise the result arrives later through the observer.
     */
    public static void ylppa(final int scriptHandle, boolean bIsCrop) {
        Log.d("PickImage", " apple isCrop = " + bIsCrop);
        if (callbackMethodId != -1) {
            Cocos2dxLuaJavaBridge.releaseLuaFunction(callbackMethodId);
            callbackMethodId = -1;
        }

        callbackMethodId = scriptHandle;
        KcipEgamiNoitcnuf.bIsCrop = bIsCrop;
        // The handle is stored before this check so the "nosdcard" reply reaches the new Lua
        // function.
        if (!isSDCARDMounted()) {
            Log.d(TAG, "SD Card is not found!");

            if (callbackMethodId != -1) {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callbackMethodId, "nosdcard");
            }
            return;
        }
        // GET_CONTENT with the openable category yields a URI that the content resolver can open
        // as a stream, which pickUpResult and uCrop rely on.
        final Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE);
        // On API 19 and above the chooser is narrowed to JPEG and PNG; older versions accept any
        // image type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpeg", "image/png"});
        }

        // The observer must be registered before the picker starts, or onActivityResult would
        // never reach it; each call registers the same static instance.
        ActivityWrapper.getContext().addObserver(observer);

        // The activity is fetched again inside the runnable because it may be gone 50 ms later; if
        // it is null, no picker opens and Lua gets no reply.
        ActivityUtils.runOnUiThreadDelay(new Runnable() {

            @Override
            public void run() {
                ActivityWrapper activity = ActivityWrapper.getContext();
                if (null != activity) {
                    activity.startActivityForResult(intent, PICK_REQUEST_CODE);
                }
            }
        }, 50);
    }

    /**
     * Launches uCrop from the picked URI into a fresh cache file URI, forcing a 1:1 square of at
     * most 200 by 200 pixels, saved as JPEG at quality 90 with the bottom controls hidden. Returns
     * false only when no temp URI could be built; the cropped image comes back to the observer
     * under UCrop.REQUEST_CROP.
     */
    private static boolean startCrop(Activity context, Uri selectedImageUri) {
        final Uri mTempCropFileUri = getTempFileUri();
        if (mTempCropFileUri == null) {
            return false;
        }

        UCrop uCrop = UCrop.of(selectedImageUri, mTempCropFileUri)
                .withAspectRatio(1, 1)
                .withMaxResultSize(200, 200);

        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(90);
        options.setHideBottomControls(true);
        options.setFreeStyleCropEnabled(false);
        uCrop = uCrop.withOptions(options);
        uCrop.start(context);
        return true;
    }

    /**
     * Copies the content stream into a new cache file in 1024-byte chunks, then lets
     * loadAndSaveBitmap decode it downsampled and write the final JPEG through savePic. Any
     * exception along the way yields false.
     */
    private static boolean pickUpResult(Uri photoUri) {
        try {
            final Uri mTempFileUri = getTempFileUri();
            if (mTempFileUri != null) {
                mTempFile = new File(mTempFileUri.getPath());
            }

            InputStream inputStream = ActivityWrapper.getContext().getContentResolver()
                    .openInputStream(photoUri);

            FileOutputStream fileOutputStream = new FileOutputStream(mTempFile);

            byte[] buffer = new byte[1024];
            int byteCount = 0;
            while (-1 != (byteCount = inputStream.read(buffer))) {
                fileOutputStream.write(buffer, 0, byteCount);
            }
            inputStream.close();
            fileOutputStream.flush();
            fileOutputStream.close();
            // The decode only proceeds when the copy exists as a regular file.
            if (mTempFile != null && mTempFile.exists() && mTempFile.isFile()) {
                return loadAndSaveBitmap(mTempFile.getAbsolutePath());
            } else {
                Log.d(TAG, "onActivityResult temp head image not found!");
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Handles both the picker result and the uCrop result. When data is null, only a statistic is
     * reported and the Lua function is not called.
     */
    private static final Observer observer = new ObserverAdapter() {
        @Override
        public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
            if (data == null) {
                if (requestCode == PICK_REQUEST_CODE) {
                    reportPickError("pickNull");
                } else if (requestCode == UCrop.REQUEST_CROP) {
                    reportPickError("cropNull");
                } else if (requestCode == UCrop.RESULT_ERROR) {
                    reportPickError("cropError");
                }
                return;
            }

            if (resultCode == Activity.RESULT_OK && requestCode == PICK_REQUEST_CODE) {
                final Uri selectedImageUri = data.getData();
                if (selectedImageUri != null) {
                    // Crop route: the final path is delivered later from the REQUEST_CROP branch
                    // below, not here.
                    if (bIsCrop) {
                        boolean cropStarted = startCrop(context, selectedImageUri);
                        if (callbackMethodId != -1) {
                            return;
                        }
                        if (!cropStarted) {
                            llacOtLua("error", 0);
                            reportPickError("startCrop");
                            return;
                        }
                    } else {
                        if (!pickUpResult(selectedImageUri)) {
                            if (callbackMethodId != -1) {
                                reportPickError("pickUp");
                                llacOtLua("error", 0);
                            }
                            return;
                        }

                        // The re-encoded path is preferred; the raw copy is the fallback. The 300
                        // ms delay is applied on the GL thread after resume.
                        llacOtLua(resultFileName != null ? resultFileName : mTempFile.getAbsolutePath(), 300);
                    }
                } else {
                    Log.w(TAG, "cannot retrieve selected image");

                    if (callbackMethodId != -1) {
                        reportPickError("UriNull");
                        llacOtLua("error", 0);
                        return;
                    }
                }
            } else if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
                // The cropped output is decoded in full and saved again through savePic, at
                // quality 100 because bIsCrop is true on this route.
                final Uri resultUri = UCrop.getOutput(data);
                try {
                    InputStream io = ActivityWrapper.getContext().getContentResolver().openInputStream(resultUri);
                    Bitmap b = BitmapFactory.decodeStream(io);
                    savePic(b);
                    if (resultFileName != null) {
                        llacOtLua(resultFileName, 300);
                    } else {
                        Log.w(TAG, "onActivityResult crop head image not found!");
                        reportPickError("ImgNotFound");
                        llacOtLua("error", 0);
                    }
                } catch (Exception e) {
                    Log.w(TAG, "onActivityResult crop head image not found!");
                    reportPickError("ImgNotFound");
                    llacOtLua("error", 0);
                }
            }
            // Tested on resultCode alone, whatever the request code, so a uCrop failure always
            // ends with "error" sent to Lua.
            if (resultCode == UCrop.RESULT_ERROR) {
                final Throwable cropError = UCrop.getError(data);
                if (cropError != null) {
                    Log.e(TAG, "handleCropError: ", cropError);
                }
                reportPickError("cropError");
                llacOtLua("error", 0);
            }
        }
    };

    /**
     * Builds a cache file name from the current milliseconds, as in temp_image<millis>.jpg,
     * deletes any file of that name and returns its file URI without creating the file. Returns
     * null if building the path throws, for example when there is no activity context.
     */
    private static Uri getTempFileUri() {
        Uri path = null;
        String tempFileName = "temp_image" + System.currentTimeMillis() + ".jpg";
        try {
            File tempFile = new File(ActivityWrapper.getContext().getCacheDir(), tempFileName);
            if (tempFile.exists()) {
                tempFile.delete();
            }
            path = Uri.fromFile(tempFile);

            Log.d(TAG, "getTempFileUri file" +path.getPath() + " path = " + path.toString());

        } catch (Exception e) {
            e.printStackTrace();
            Log.w(TAG, "getTempFileUri create temp file error!");
        }

        return path;
    }

    /**
     * Only the MEDIA_MOUNTED state counts; a read-only mount returns false.
     */
    private static boolean isSDCARDMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Two-pass decode: the first pass reads only the bounds, the second decodes with an
     * inSampleSize computed by CommonUtils.calculateInSampleSize from those bounds and the 1024
     * and 512 targets, so large photos are reduced before savePic re-encodes them.
     */
    private static boolean loadAndSaveBitmap(String strFile) {
        Log.d(TAG, "loadAndSaveBitmap path = " + strFile);
        File f = new File(strFile);
        if (!f.exists()) {
            return false;
        }

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(strFile, options);

        options.inSampleSize = CommonUtils.calculateInSampleSize(options, 1024, 512);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(strFile, options);

        return savePic(bitmap);
    }

    /**
     * Writes the bitmap as JPEG to a new cache file and returns true once the stream is closed;
     * the return value of compress is not checked. A null bitmap returns false and leaves
     * resultFileName unchanged.
     */
    public static boolean savePic(Bitmap bmp) {
        if (bmp == null) {
            Log.d(TAG, "savePic bitmap is null");
            return false;
        }

        try {
            int quality = 70;
            if (bIsCrop) {
                quality = 100;
            }
            String strFileName = "temp_image" + System.currentTimeMillis() + ".jpg";
            File tempFile = new File(ActivityWrapper.getContext().getCacheDir(), strFileName);
            if (tempFile.exists()) {
                Log.i(TAG, "savePic tempFile exists delete it!");
                tempFile.delete();
            }
            FileOutputStream fos = new FileOutputStream(tempFile);
            Log.i(TAG, "savePic strFileName path = " + tempFile.getPath());
            // The path is recorded before writing; both catch blocks reset it to null so callers
            // can tell a failed write.
            resultFileName = tempFile.getAbsolutePath();
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.flush();
            fos.close();
            Log.i(TAG, "savePic save pic OK!");
            return true;
        } catch (FileNotFoundException e) {
            Log.i(TAG, "savePic FileNotFoundException");
            resultFileName = null;
            e.printStackTrace();
        } catch (IOException e) {
            Log.i(TAG, "savePic IOException");
            resultFileName = null;
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Records the reason string as a statistics event under the key "PickImageKey" and field
     * "error"; it does not notify Lua.
     */
    private static void reportPickError(final String strResult) {
        CommonFunction.mapStatisticUmeng("PickImageKey", "error", strResult);
    }

    /**
     * Waits until the activity is resumed, then calls the Lua function on the GL thread, after
     * delayTime milliseconds when positive and at once otherwise. The handle is read when the
     * runnable runs, so a newer ylppa call in between receives this result.
     */
    public static void llacOtLua(final String result, final int delayTime) {
        Log.d(TAG, "llacOtLua result = " + result);

        if (callbackMethodId == -1) {
            Log.d(TAG, "llacOtLua result = " + result + " callbackMethodId == -1 ");
            return;
        }

        ActivityUtils.runOnResumed(new Runnable() {
            @Override
            public void run() {
                if (delayTime > 0) {
                    ActivityUtils.runOnGLThreadDelay(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callbackMethodId, result);
                        }
                    }, delayTime);
                } else {
                    ActivityUtils.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callbackMethodId, result);
                        }
                    });
                }
            }
        });
    }
}
