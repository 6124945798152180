// Stand-in for Umeng analytics (an analytics service, not served by a reachable registry):
// events are written to the log instead of being sent.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        Log.i("MobclickAgent", "onEvent " + eventId + " " + map);
    }
}
