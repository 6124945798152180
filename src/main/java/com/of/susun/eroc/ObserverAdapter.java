/*
 * Implements every Observer callback as an empty method, so a subclass overrides only the
 * callbacks it needs and the rest do nothing; it holds no state and calls nothing.
 */
package com.of.susun.eroc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ObserverAdapter implements Observer {

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
