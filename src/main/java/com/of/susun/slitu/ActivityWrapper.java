package com.of.susun.slitu;

import android.content.Intent;
import android.os.Bundle;

import com.of.susun.eroc.Observer;
import com.of.susun.eroc.PluginInterface;
import com.of.susun.eroc.PluginManager;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

public class ActivityWrapper extends Cocos2dxActivity {

    private final PluginManager pluginManager = new PluginManager();
    private final List<Observer> observers = new ArrayList<>();
    private final List<Runnable> resumedTasks = new ArrayList<>();
    private boolean resumed = false;

    public static ActivityWrapper getContext() {
        return (ActivityWrapper) Cocos2dxActivity.getContext();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public void addObserver(Observer observer) {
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
        for (PluginInterface plugin : pluginManager.getPlugins()) {
            plugin.setId(plugin.getClass().getSimpleName());
            plugin.initialize();
        }
        for (Observer observer : observers) {
            observer.onCreate(this, savedInstanceState);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        for (Observer observer : observers) {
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
        for (Observer observer : observers) {
            observer.onPause(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (Observer observer : observers) {
            observer.onDestroy(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        for (Observer observer : observers) {
            observer.onSaveInstanceState(this, outState);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Observer observer : observers) {
            observer.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (PluginInterface plugin : pluginManager.getPlugins()) {
            plugin.permissionResult(requestCode, permissions, grantResults);
        }
    }
}
