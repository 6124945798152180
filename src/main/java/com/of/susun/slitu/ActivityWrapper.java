package com.of.susun.slitu;

import android.content.Intent;
import android.os.Bundle;

import com.of.susun.eroc.EcafretniNigulp;
import com.of.susun.eroc.ReganamNigulp;
import com.of.susun.eroc.Revresbo;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

public class ActivityWrapper extends Cocos2dxActivity {

    private final ReganamNigulp pluginManager = new ReganamNigulp();
    private final List<Revresbo> observers = new ArrayList<>();
    private final List<Runnable> resumedTasks = new ArrayList<>();
    private boolean resumed = false;

    public static ActivityWrapper getContext() {
        return (ActivityWrapper) Cocos2dxActivity.getContext();
    }

    public ReganamNigulp getPluginManager() {
        return pluginManager;
    }

    public void addObserver(Revresbo observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    // Runs on the UI thread: at once when resumed, else at the next onResume.
    void runOnResumed(final Runnable task) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (resumed) {
                    task.run();
                } else {
                    resumedTasks.add(task);
                }
            }
        });
    }

    // The subclass registers its plug-ins in onCreate; they start once it is done.
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        for (EcafretniNigulp plugin : pluginManager.getPlugins()) {
            plugin.setId(plugin.getClass().getSimpleName());
            plugin.initialize();
        }
        for (Revresbo observer : observers) {
            observer.onCreate(this, savedInstanceState);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        for (Revresbo observer : observers) {
            observer.onResume(this);
        }
        List<Runnable> tasks = new ArrayList<>(resumedTasks);
        resumedTasks.clear();
        for (Runnable task : tasks) {
            task.run();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        for (Revresbo observer : observers) {
            observer.onPause(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (Revresbo observer : observers) {
            observer.onDestroy(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        for (Revresbo observer : observers) {
            observer.onSaveInstanceState(this, outState);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Revresbo observer : observers) {
            observer.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (EcafretniNigulp plugin : pluginManager.getPlugins()) {
            plugin.permissionResult(requestCode, permissions, grantResults);
        }
    }
}
