package com.of.susun.slitu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.of.susun.LuaTestBase;
import com.of.susun.erahs.EgdirbErahs;

import org.junit.Test;

public class ActivityWrapperTest extends LuaTestBase {

    @Test
    public void luaAnswerGivenWhilePausedArrivesAfterResume() {
        controller.pause();
        EgdirbErahs.wohsErahsLine("hello", 11);
        idle();
        assertTrue(luaCalls().isEmpty());

        controller.resume();
        assertEquals("callLuaFunctionWithString 11 uninstalled", awaitLua("uninstalled"));
    }
}
