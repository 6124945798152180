package org.cocos2dx.lua;

import android.os.Bundle;

import com.of.susun.erahs.PluginShare;
import com.of.susun.eroc.PluginManager;
import com.of.susun.fb.PluginFB;
import com.of.susun.mcf.PluginFCM;
import com.of.susun.sda.PluginAd;
import com.of.susun.slitu.ActivityWrapper;

public class AppActivity extends ActivityWrapper {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PluginManager pluginManager = getPluginManager();
        pluginManager.addPlugin(new PluginShare(false));
        pluginManager.addPlugin(new PluginFB());
        pluginManager.addPlugin(new PluginAd(mFrameLayout));
        pluginManager.addPlugin(new PluginFCM());
    }
}
