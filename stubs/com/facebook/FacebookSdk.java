// Stand-in for the Facebook SDK (not served by any reachable registry): SDK set-up, written to the log.
package com.facebook;

import android.content.Context;
import android.util.Log;

public class FacebookSdk {

    private static final String TAG = "FacebookSdk";

    private static String applicationId;

    public static void sdkInitialize(Context context) {
        Log.d(TAG, "sdkInitialize " + context.getPackageName() + " appId=" + applicationId);
    }

    public static void setApplicationId(String appId) {
        applicationId = appId;
    }

    public static String getApplicationId() {
        return applicationId;
    }
}
