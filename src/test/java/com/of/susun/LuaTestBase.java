package com.of.susun;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lua.AppActivity;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

// Launches AppActivity as Android does and reads what Lua got from the Cocos2dxLuaJavaBridge log.
@RunWith(RobolectricTestRunner.class)
public abstract class LuaTestBase {

    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    @Before
    public void launch() {
        // setup() drives create, start and resume, so the activity is resumed before each test.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    protected static List<String> luaCalls() {
        List<String> calls = new ArrayList<>();
        // Returns every bridge line logged so far, in log order, so callers count answers by
        // position.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge")) {
            calls.add(item.msg);
        }
        return calls;
    }

    // Runs the main looper (and gives background threads time) until a Lua call holds the text.
    protected static String awaitLua(String text) {
        // Up to 100 rounds, each giving 100 ms of looper time and 20 ms of real time. That is
        // about 10 s simulated and 2 s real before failing.
        for (int i = 0; i < 100; i++) {
            for (String call : luaCalls()) {
                if (call.contains(text)) {
                    return call;
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set for the caller instead of swallowing it.
                Thread.currentThread().interrupt();
            }
        }
        fail("no Lua call with " + text + " in " + luaCalls());
        // fail always throws, so this only satisfies the return type.
        return null;
    }

    // Runs what the main looper has due in the next second, without waiting for an answer.
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
