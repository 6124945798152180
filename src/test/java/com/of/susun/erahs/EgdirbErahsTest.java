/*
 * Exercises EgdirbErahs's share calls from the launched activity and checks each answer sent to
 * Lua by callback id. Target apps are marked installed through the shadow package manager, started
 * intents are inspected for action, package and text, and screens that return results are answered
 * by request code. Shares to an app that is not installed answer uninstalled, login with no access
 * token comes before the share dialog, and picture compression is checked by output size and file
 * signature.
 */
package com.of.susun.erahs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.facebook.share.widget.MessageDialog;
import com.facebook.share.widget.ShareDialog;
import com.of.susun.LuaTestBase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowLog;

public class EgdirbErahsTest extends LuaTestBase {

    /**
     * Waits for the Lua call for this callback id and requires its whole text to equal the answer.
     */
    private static void assertLua(int callback, String answer) {
        String prefix = "callLuaFunctionWithString " + callback + " ";
        assertEquals(prefix + answer, awaitLua(prefix));
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Registering the package lets later share calls to that app start it instead of answering
        // uninstalled.
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    private Intent started(String action, String packageName) {
        // Idling first lets the share call's posted work start the intent; getNextStartedActivity
        // takes each intent off the queue, so it is read once.
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(action, intent.getAction());
        assertEquals(packageName, intent.getPackage());
        return intent;
    }

    /**
     * Delivers resultCode and data to the activity as the answer of the started screen and returns
     * that screen's intent for extra checks.
     */
    private Intent answer(String action, int requestCode, int resultCode, Intent data) {
        idle();
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(action, started.intent.getAction());
        assertEquals(requestCode, started.requestCode);
        shadowOf(activity).receiveResult(started.intent, resultCode, data);
        return started.intent;
    }

    private String picture(String name, int width, int height) throws IOException {
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the decoded size matches the width and height given.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Test
    public void facebookLinkLogsInWithoutTokenThenAnswersTheDialogResult() {
        // With no access token the share first opens the login screen; the second share finds the
        // token from that login and goes straight to the dialog.
        AccessToken.setCurrentAccessToken(null);
        EgdirbErahs.wohsErahsFB("https://a.b/c", 3);
        answer(LoginManager.ACTION_LOGIN, LoginManager.REQUEST_CODE, Activity.RESULT_OK,
            new Intent().putExtra(LoginManager.EXTRA_ACCESS_TOKEN, "t").putExtra(LoginManager.EXTRA_USER_ID, "u"));
        Intent dialog = answer(ShareDialog.ACTION_SHARE, ShareDialog.REQUEST_CODE, Activity.RESULT_OK, null);
        assertEquals("https://a.b/c", dialog.getStringExtra(ShareDialog.EXTRA_CONTENT_URL));
        assertLua(3, "success");

        EgdirbErahs.wohsErahsFB("https://a.b/d", 4);
        answer(ShareDialog.ACTION_SHARE, ShareDialog.REQUEST_CODE, Activity.RESULT_CANCELED, null);
        assertLua(4, "cancel");
    }

    @Test
    public void lineAndWhatsAppSendTheTextToTheAppOrAnswerUninstalled() {
        EgdirbErahs.wohsErahsLine("hi", 5);
        assertLua(5, "uninstalled");
        install("jp.naver.line.android");
        EgdirbErahs.wohsErahsLine("hi", 6);
        // The text is passed unchanged as EXTRA_TEXT in an intent addressed to the app's package.
        assertEquals("hi", started(Intent.ACTION_SEND, "jp.naver.line.android").getStringExtra(Intent.EXTRA_TEXT));

        EgdirbErahs.wohsErahsWAPP("yo", 7);
        assertLua(7, "uninstalled");
        install("com.whatsapp");
        EgdirbErahs.wohsErahsWAPP("yo", 8);
        assertEquals("yo", started(Intent.ACTION_SEND, "com.whatsapp").getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareByJson() {
        // An empty shortLink answers failed even while the app is not installed; otherwise content
        // and shortLink are joined, c plus s giving c s.
        EgdirbErahs.erahsOtMroftalp("{shareType:'line',url:'u',content:'c ',shortLink:''}", 5);
        assertLua(5, "failed");
        EgdirbErahs.erahsOtMroftalp("{shareType:'line',url:'u',content:'c ',shortLink:'s'}", 6);
        assertLua(6, "uninstalled");
        install("jp.naver.line.android");
        EgdirbErahs.erahsOtMroftalp("{shareType:'line',url:'u',content:'c ',shortLink:'s'}", 7);
        assertEquals("c s", started(Intent.ACTION_SEND, "jp.naver.line.android").getStringExtra(Intent.EXTRA_TEXT));

        EgdirbErahs.erahsOtMroftalp("{shareType:'platform',url:'u',content:'d ',shortLink:'t'}", 8);
        // The platform type opens a system chooser with no package, wrapping the send intent that
        // carries the joined text.
        Intent chooser = started(Intent.ACTION_CHOOSER, null);
        assertEquals("d t", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareTestOnlyWritesTheLogLine() {
        EgdirbErahs.wohsErahsTest(2, "c", "u", 5);
        idle();
        assertEquals("showShareTest, content:c;url:u;shareId:2", ShadowLog.getLogsForTag("PluginShare").get(0).msg);
        // No Lua call is logged at all, so callback id 5 gets no answer.
        assertFalse(luaCalls().toString().contains("callLua"));
    }

    @Test
    public void pictureShareOpensTheFacebookDialogOrMessenger() {
        AccessToken.setCurrentAccessToken(new AccessToken("t", "u"));
        // Share type 1 opens the share dialog with the last argument as its content URL; type 4
        // needs com.facebook.orca and sends the content text C there.
        EgdirbErahs.wohsErahsOtohp(1, "T", "C", "https://a.b/p.png", 5, "https://a.b/w");
        Intent dialog = answer(ShareDialog.ACTION_SHARE, ShareDialog.REQUEST_CODE, Activity.RESULT_OK, null);
        assertEquals("https://a.b/w", dialog.getStringExtra(ShareDialog.EXTRA_CONTENT_URL));
        assertLua(5, "success");

        EgdirbErahs.wohsErahsOtohp(4, "T", "C", "p", 6, "w");
        assertLua(6, "uninstalled");
        install("com.facebook.orca");
        EgdirbErahs.wohsErahsOtohp(4, "T", "C", "p", 7, "w");
        assertEquals("C", started(Intent.ACTION_SEND, "com.facebook.orca").getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void photoOnlyShareOpensTheFacebookDialogOrTheMessengerDialog() throws IOException {
        AccessToken.setCurrentAccessToken(new AccessToken("t", "u"));
        String path = picture("p.png", 40, 20);
        EgdirbErahs.wohsErahsYlnoOtohp(1, path, 5);
        answer(ShareDialog.ACTION_SHARE, ShareDialog.REQUEST_CODE, Activity.RESULT_OK, null);
        assertLua(5, "success");

        EgdirbErahs.wohsErahsYlnoOtohp(4, path, 6);
        assertLua(6, "uninstalled");
        install("com.facebook.orca");
        EgdirbErahs.wohsErahsYlnoOtohp(4, path, 7);
        // With the app present, type 4 opens the message dialog, whose intent names no package.
        started(MessageDialog.ACTION_MESSAGE, null);

        // Invalid image data is no longer decoded, so a missing file fails for both share types.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        String missing = new File(activity.getCacheDir(), "none.png").getPath();
        EgdirbErahs.wohsErahsYlnoOtohp(1, missing, 8);
        assertLua(8, "failed");
        EgdirbErahs.wohsErahsYlnoOtohp(4, missing, 9);
        assertLua(9, "failed");
    }

    @Test
    public void compressAnswersAJpegThatFitsOrFailedWithoutImage() throws IOException {
        String path = picture("big.png", 2000, 800);
        // 2000x800 comes back as 960x384, the same 2.5:1 ratio (800 * 960 / 2000 = 384), saved
        // beside the source with .png replaced by .jpg.
        EgdirbErahs.sserpmocPamtib(path, 5);
        String jpeg = path.replace(".png", ".jpg");
        assertLua(5, jpeg);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(jpeg, bounds);
        assertEquals("960x384", bounds.outWidth + "x" + bounds.outHeight);
        byte[] bytes = Files.readAllBytes(new File(jpeg).toPath());
        // Formatting a Byte with %02x prints its unsigned value, so the first two bytes read ffd8
        // without masking.
        assertEquals("ffd8", String.format("%02x%02x", bytes[0], bytes[1]));

        // A path inside a directory that does not exist answers failed.
        EgdirbErahs.sserpmocPamtib(new File(activity.getCacheDir(), "none/p.png").getPath(), 6);
        assertLua(6, "failed");
    }
}
