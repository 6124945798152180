/*
 * Holds plugins in the order added, duplicates kept, and finds them by type.
 */
package com.of.susun.eroc;

import java.util.ArrayList;
import java.util.List;

public class PluginManager {

    private final List<PluginInterface> plugins = new ArrayList<>();

    public void addPlugin(PluginInterface plugin) {
        plugins.add(plugin);
    }

    /**
     * Hands out the live list, so a caller's edits change the registered plugins.
     */
    public List<PluginInterface> getPlugins() {
        return plugins;
    }

    /**
     * Subclass instances match too; when none match the result is an empty list.
     */
    public List<PluginInterface> findPluginByClass(Class<?> pluginClass) {
        List<PluginInterface> found = new ArrayList<>();
        for (PluginInterface plugin : plugins) {
            if (pluginClass.isInstance(plugin)) {
                found.add(plugin);
            }
        }
        return found;
    }
}
