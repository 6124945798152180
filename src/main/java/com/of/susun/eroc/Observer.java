/*
 * Lifecycle and activity-result callbacks an observer receives, each passed the Activity
 * concerned, plus the saved-state Bundle or the request and result codes where they apply.
 */
package com.of.susun.eroc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public interface Observer {

    void onCreate(Activity activity, Bundle savedInstanceState);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onDestroy(Activity activity);

    void onSaveInstanceState(Activity activity, Bundle outState);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
