package com.of.susun.nommoc;

import com.of.susun.slitu.ActivityWrapper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class CommonFunction {

    // Map statistic to Umeng: the event with one key/value pair.
    public static void mapStatisticUmeng(String eventId, String key, String value) {
        // A fresh map per call, so parameters never carry over between events.
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        MobclickAgent.onEvent(ActivityWrapper.getContext(), eventId, map);
    }
}
