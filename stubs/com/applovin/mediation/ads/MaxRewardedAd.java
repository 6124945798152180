// Stand-in for the AppLovin MAX SDK (an ad service, not served by a reachable registry):
// a rewarded ad, one per ad unit id. loadAd always loads; showAd plays the ad through when it is ready.
// Listener calls are posted to the main thread. Only a test's own call (failNextShow) makes a display fail.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {

    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();

    private final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MaxAd ad = new MaxAd();
    private MaxRewardedAdListener listener;
    private boolean ready;
    /**
     * One flag for every ad unit; the SDK itself has no such switch.
     */
    private static boolean failNextShow;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd rewardedAd = instances.get(adUnitId);
        if (rewardedAd == null) {
            rewardedAd = new MaxRewardedAd(adUnitId);
            instances.put(adUnitId, rewardedAd);
        }
        return rewardedAd;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                listener.onAdLoaded(ad);
            }
        });
    }

    // The next showAd fails to display, as an ad that the network can't show.
    public static void failNextShow() {
        failNextShow = true;
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready || failNextShow) {
            failNextShow = false;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdDisplayFailed(ad, new MaxError());
                }
            });
            return;
        }
        ready = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdDisplayed(ad);
                listener.onRewardedVideoStarted(ad);
                listener.onRewardedVideoCompleted(ad);
                listener.onUserRewarded(ad, new MaxReward());
                listener.onAdHidden(ad);
            }
        });
    }

    public void destroy() {
        instances.remove(adUnitId);
    }
}
