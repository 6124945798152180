/*
 * Schedules Runnables onto a new thread per task, onto the main looper after a delay, or onto the
 * current ActivityWrapper's resumed and GL queues; the last two drop the task when there is no
 * ActivityWrapper context.
 */
package com.of.susun.slitu;

import android.os.Handler;
import android.os.Looper;

public class ActivityUtils {

    public static void runOnBGThread(Runnable task) {
        new Thread(task).start();
    }

    public static void runOnUiThreadDelay(Runnable task, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }

    public static void runOnResumed(Runnable task) {
        ActivityWrapper activity = ActivityWrapper.getContext();
        if (activity != null) {
            activity.runOnResumed(task);
        }
    }

    public static void runOnGLThread(Runnable task) {
        ActivityWrapper activity = ActivityWrapper.getContext();
        if (activity != null) {
            activity.runOnGLThread(task);
        }
    }

    /**
     * The delay runs on the main looper first, so the ActivityWrapper is looked up when the delay
     * ends, not when this is called.
     */
    public static void runOnGLThreadDelay(final Runnable task, long delayMillis) {
        runOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                runOnGLThread(task);
            }
        }, delayMillis);
    }
}
