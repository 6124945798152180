/*
 * Checks KcipEgamiNoitcnuf's image pick flow in the launched activity: ylppa starts a GET_CONTENT
 * picker, the test feeds a result back, and the saved JPEG path is read from the Lua call for the
 * given id. Missing storage, a canceled pick, and the crop step through UCrop are covered too.
 */
package com.of.susun.egami;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.of.susun.LuaTestBase;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

public class KcipEgamiNoitcnufTest extends LuaTestBase {

    /**
     * Writes a blank ARGB bitmap of the given size as a quality-90 JPEG in the cache directory and
     * returns its file URI for use as picker result data.
     */
    private Uri jpeg(String name, int width, int height) throws IOException {
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    private IntentForResult pick(int cb, boolean crop) {
        // Storage must read as mounted, or ylppa answers nosdcard instead of opening the picker.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        KcipEgamiNoitcnuf.ylppa(cb, crop);
        // Idling first lets posted work start the picker before the started intent is read.
        idle();
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.getAction());
        return started;
    }

    private static void assertSavedJpeg(int cb, int width, int height) throws IOException {
        String prefix = "callLuaFunctionWithString " + cb + " ";
        String path = awaitLua(prefix).substring(prefix.length());
        byte[] bytes = Files.readAllBytes(Paths.get(path));
        // Bytes are signed, so each is masked with 0xFF; without it 0xFF would widen to -1 and the
        // value could never equal 0xFFD8, the JPEG start marker.
        assertEquals(0xFFD8, (bytes[0] & 0xFF) << 8 | bytes[1] & 0xFF);
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        assertEquals(width + "x" + height, bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    @Test
    public void pickedImageIsSavedAsJpeg() throws IOException {
        IntentForResult started = pick(91, false);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(jpeg("picked.jpg", 2048, 1024)));
        // A 2048x1024 pick is expected back at 1024x512, half in each dimension.
        assertSavedJpeg(91, 1024, 512);
    }

    @Test
    public void noStorageOrNoPickGivesNoPath() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        KcipEgamiNoitcnuf.ylppa(92, false);
        // With no storage the answer is nosdcard at once, with no picker shown.
        assertEquals("callLuaFunctionWithString 92 nosdcard", awaitLua("92 "));

        IntentForResult started = pick(93, false);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        idle();
        // A canceled pick sends only a pickNull event to MobclickAgent and no Lua answer for id
        // 93.
        assertEquals("onEvent PickImageKey {error=pickNull}", ShadowLog.getLogsForTag("MobclickAgent").get(0).msg);
        for (String call : luaCalls()) {
            assertFalse(call, call.startsWith("callLuaFunctionWithString 93"));
        }
    }

    @Test
    public void croppedImageIsSavedAsJpeg() throws IOException {
        IntentForResult started = pick(94, true);
        Uri picked = jpeg("to-crop.jpg", 40, 30);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // With crop on, the picked URI goes to a UCrop screen instead of being saved; the 20x20
        // image at the crop's output URI is what gets saved.
        IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        assertEquals(picked, crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));

        Intent result = new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, jpeg("cropped.jpg", 20, 20));
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, result);
        assertSavedJpeg(94, 20, 20);
    }
}
