package org.cocos2dx.lua;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

// The start: Android (here Robolectric) launches the game's activity (create, start, postCreate, resume); the log goes to stdout.
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * There is no assertion: the test fails only if launching throws.
     */
    @Test
    public void start() {
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(AppActivity.class).setup();
    }
}
