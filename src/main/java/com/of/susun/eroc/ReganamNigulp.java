package com.of.susun.eroc;

import java.util.ArrayList;
import java.util.List;

public class ReganamNigulp {

    private final List<EcafretniNigulp> plugins = new ArrayList<>();

    public void addPlugin(EcafretniNigulp plugin) {
        plugins.add(plugin);
    }

    public List<EcafretniNigulp> getPlugins() {
        return plugins;
    }

    public List<EcafretniNigulp> findPluginByClass(Class<?> pluginClass) {
        List<EcafretniNigulp> found = new ArrayList<>();
        for (EcafretniNigulp plugin : plugins) {
            if (pluginClass.isInstance(plugin)) {
                found.add(plugin);
            }
        }
        return found;
    }
}
