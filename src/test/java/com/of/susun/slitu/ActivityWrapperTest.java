/*
 * Checks two behaviors. A Lua answer produced while the activity is paused is held back and
 * delivered only after resume. Two image picks waiting on the same activity result give each
 * callback exactly one answer. The activity, its controller and the Lua call log come from
 * LuaTestBase.
 */
package com.of.susun.slitu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.of.susun.LuaTestBase;
import com.of.susun.egami.KcipEgamiNoitcnuf;
import com.of.susun.erahs.EgdirbErahs;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

public class ActivityWrapperTest extends LuaTestBase {

    @Test
    public void luaAnswerGivenWhilePausedArrivesAfterResume() {
        controller.pause();
        EgdirbErahs.wohsErahsLine("hello", 11);
        // Even after the main looper runs, no Lua call is recorded while paused.
        idle();
        assertTrue(luaCalls().isEmpty());

        controller.resume();
        assertEquals("callLuaFunctionWithString 11 uninstalled", awaitLua("uninstalled"));
    }

    @Test
    public void observerAddedTwiceGetsEachResultOnce() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        KcipEgamiNoitcnuf.ylppa(12, false);
        // Two picks in a row; only the next started activity is answered below.
        KcipEgamiNoitcnuf.ylppa(13, false);
        idle();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Points at a file that is never created, so reading the picked image fails and callback
        // 13 gets "error".
        Uri noImage = Uri.fromFile(new File(activity.getCacheDir(), "missing.jpg"));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(noImage));
        idle();
        // Counting exact matches catches a doubled delivery, which would give 2.
        assertEquals(1, luaCalls().stream().filter(call -> call.equals("callLuaFunctionWithString 13 error")).count());
    }
}
