/*
 * Checks that launching AppActivity registers each of four plugin classes exactly once with its
 * PluginManager. It also checks that the Facebook plugin's sharedDialog field, read by reflection,
 * is set.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.of.susun.LuaTestBase;
import com.of.susun.erahs.PluginShare;
import com.of.susun.eroc.PluginManager;
import com.of.susun.fb.PluginFB;
import com.of.susun.mcf.PluginFCM;
import com.of.susun.sda.PluginAd;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class AppActivityTest extends LuaTestBase {

    @Test
    public void launchRegistersAndStartsThePlugins() {
        PluginManager pluginManager = activity.getPluginManager();
        for (Class<?> pluginClass : new Class<?>[] {PluginShare.class, PluginFB.class, PluginAd.class, PluginFCM.class}) {
            // The simple class name is the assertion message, so a failure names the plugin.
            assertEquals(pluginClass.getSimpleName(), 1, pluginManager.findPluginByClass(pluginClass).size());
        }
        PluginFB facebook = (PluginFB) pluginManager.findPluginByClass(PluginFB.class).get(0);
        assertNotNull(ReflectionHelpers.getField(facebook, "sharedDialog"));
    }
}
