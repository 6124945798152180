/*
 * Tests the rewarded-ad bridge against the MaxRewardedAd stub, whose listener calls are posted to
 * the main looper. Each bridge call answers its Lua callback id with JSON status strings, which
 * statuses() pulls out in order from the recorded Lua calls.
 */
package com.of.susun.sda;

import static org.junit.Assert.assertEquals;

import com.applovin.mediation.ads.MaxRewardedAd;
import com.of.susun.LuaTestBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class EgdirbDaTest extends LuaTestBase {

    /**
     * Returns, in call order, the JSON payload of every recorded answer to callback cb.
     */
    private static List<String> statuses(int cb) {
        List<String> found = new ArrayList<>();
        for (String call : luaCalls()) {
            if (call.startsWith("callLuaFunctionWithString " + cb + " ")) {
                // "callLuaFunctionWithString " is 26 characters, so the search starts at the
                // callback id. For "callLuaFunctionWithString 71 {...}" it finds the space at 28
                // and keeps the text from 29.
                found.add(call.substring(call.indexOf(' ', 26) + 1));
            }
        }
        return found;
    }

    /**
     * msg is quoted, so status("loaded", "{}") gives {"status":"loaded","msg":"{}"}, with "{}" as
     * a string.
     */
    private static String status(String status, String msg) {
        return "{\"status\":\"" + status + "\",\"msg\":\"" + msg + "\"}";
    }

    private static final String LOADED = status("loaded", "{}");
    private static final String STARTED = status("rewardServerStarted", "{}");
    private static final String CLOSED = status("closed", "{}");
    private static final String REWARDED = status("rewarded", "{}");

    @Test
    public void preloadThenShowPlaysAndShowDuringLoadAnswersLoading() {
        EgdirbDa.daolerpDaDedrawer("unit-preload");
        // This show comes before the posted load completes, so it answers "loading" first, and the
        // later "loaded" also reaches 71.
        EgdirbDa.wohsDaDedrawer("unit-preload", 71);
        awaitLua("71 " + LOADED);
        assertEquals(Arrays.asList(status("loading", ""), LOADED), statuses(71));

        EgdirbDa.wohsDaDedrawer("unit-preload", 72);
        awaitLua("72 " + LOADED);
        // After the play, a further "loaded" is recorded last.
        assertEquals(Arrays.asList(STARTED, CLOSED, REWARDED, LOADED), statuses(72));
    }

    @Test
    public void showWithNoAdPreloadsThenPlays() {
        EgdirbDa.wohsDaDedrawer("unit-show", 73);
        awaitLua("73 " + REWARDED);
        // Waiting stops at "rewarded"; idling lets the trailing "loaded" arrive before the list is
        // compared.
        idle();
        assertEquals(Arrays.asList(LOADED, STARTED, CLOSED, REWARDED, LOADED), statuses(73));
    }

    @Test
    public void showAfterADisplayFailurePlays() {
        EgdirbDa.wohsDaDedrawer("unit-fail", 75);
        awaitLua("75 " + REWARDED);
        idle();
        // The stub's flag is static, so it fails the next showAd of any unit, here the call for
        // 76.
        MaxRewardedAd.failNextShow();
        EgdirbDa.wohsDaDedrawer("unit-fail", 76);
        awaitLua("76 " + status("failed", "{}"));
        EgdirbDa.wohsDaDedrawer("unit-fail", 77);
        awaitLua("77 " + REWARDED);
    }

    @Test
    public void hideAnswersHide() {
        EgdirbDa.edihDaDedrawer(74);
        assertEquals("callLuaFunctionWithString 74 " + status("hide", "{}"), awaitLua("74 "));
    }
}
