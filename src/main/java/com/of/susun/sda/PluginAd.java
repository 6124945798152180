/*
 * Manages one AppLovin MAX rewarded ad. initialize starts the SDK and registers the plugin as an
 * observer. preloadRewardVideo creates the ad object on first use and starts a load, and
 * showRewardVideoAd shows it once it is ready. setRewardVideoStatus turns listener events and
 * early exits into status strings, forwards them to EgdirbDa's show callback and, on failure, may
 * schedule one delayed reload. The loading and showing flags block overlapping show requests, and
 * isNeedPreloadAndPlay links a load started by a show request to an automatic show when that load
 * finishes.
 */
package com.of.susun.sda;

import android.os.Handler;
import android.util.Log;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.of.susun.eroc.ObserverAdapter;
import com.of.susun.eroc.PluginInterface;
import com.of.susun.slitu.ActivityWrapper;

import java.util.concurrent.TimeUnit;

public class PluginAd extends ObserverAdapter implements PluginInterface {
    public static final String TAG = PluginAd.class.getSimpleName();
    // Rewarded ads
    private MaxRewardedAd rewardedVideoAd;
    /**
     * Fallback ad unit id, used when no place id is stored or an empty one is given.
     */
    private String REWARDED_VIDEO_ID = "YOUR_REWARDED_AD_UNIT_ID";
    private String ads_rewarded_place_id;

    /**
     * retryTimes starts at 1 and is only ever increased, so the check 1 < 2 passes once. At most
     * one backoff reload is scheduled over the plugin's lifetime.
     */
    private int MAX_RETRY_TIMES = 2;
    private int retryTimes = 1;
    private boolean isShowFlag = false;
    private boolean isLoadingFlag = false;
    private boolean isInitializedFlag = false;
    /**
     * Counts show requests that find no ad object. The first one preloads; after that the counter
     * reaches 2, which exceeds 1, so failure is reported and the counter goes back to 1. Each
     * later such request then fails too.
     */
    private int MAX_RETRY_TIMES_PRELOAD_TIMES = 1;
    private int retryPreloadTime = 0;

    private FrameLayout frameLayout;

    public PluginAd(FrameLayout frameLayout) {
        this.frameLayout = frameLayout;
    }

    @Override
    public void initialize() {
        try {
            initAppLovin();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when SDK start-up throws, because that exception is caught above.
        ActivityWrapper.getContext().addObserver(this);
    }


    @Override
    public void setId(String id) {

    }

    @Override
    public void permissionResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    /// 预加载后是否立即播放
    private boolean isNeedPreloadAndPlay = false;

    /// 初始化激励视频广告
    public void initRewardVideoAd(final String placeId) {

        // A second call with a different placeId does not replace the existing ad; only
        // releaseRewardVideoAd allows a new one to be built.
        if (rewardedVideoAd != null) {
            Log.d(TAG, "initRewardVideoAd ad is not null, placeId = " + placeId);
            return;
        }

        Log.d(TAG, "initRewardVideoAd placeId = " + placeId);

        try {

            this.rewardedVideoAd = MaxRewardedAd.getInstance(placeId, ActivityWrapper.getContext());

            this.rewardedVideoAd.setListener(new MaxRewardedAdListener() {
                @Override
                public void onRewardedVideoStarted(final MaxAd ad) {
                    Log.d(TAG, "onRewardedVideoStarted");
                    setRewardVideoStatus("rewardServerStarted", "{}");
                }

                @Override
                public void onRewardedVideoCompleted(final MaxAd ad) {
                    Log.d(TAG, "onRewardedVideoCompleted");
                    setRewardVideoStatus("closed", "{}");
                }

                @Override
                public void onUserRewarded(final MaxAd ad, final MaxReward reward) {
                    Log.d(TAG, "onUserRewarded");
                    setRewardVideoStatus("rewarded", "{}");
                }

                @Override
                public void onAdLoaded(final MaxAd ad) {
                    Log.d(TAG, "onAdLoaded");
                    // Clearing the flag here is what lets showRewardVideoAd get past its loading
                    // guard, so a pending show request is fulfilled at once.
                    isLoadingFlag = false;
                    setRewardVideoStatus("loaded", "{}");

                    if (isNeedPreloadAndPlay) {
                        isNeedPreloadAndPlay = false;
                        showRewardVideoAd(placeId);
                    }
                }

                @Override
                public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                    Log.d(TAG, "onAdLoadFailed");
                    isLoadingFlag = false;

                    // When a show request started this load, the failure is not reported here.
                    // showRewardVideoAd runs again, finds the ad not ready and reports "failed"
                    // itself.
                    if (isNeedPreloadAndPlay) {
                        isNeedPreloadAndPlay = false;
                        showRewardVideoAd(placeId);
                    } else {
                        setRewardVideoStatus("failed", "{}");
                    }

                }

                @Override
                public void onAdDisplayed(final MaxAd ad) {
                    // isShowFlag covers only the gap between showAd and the ad appearing; after
                    // that it no longer blocks show calls.
                    isShowFlag = false;
                    Log.d(TAG, "onAdDisplayed");
                }

                @Override
                public void onAdHidden(final MaxAd ad) {
                    Log.d(TAG, "onAdHidden");
                    // A replacement ad loads as soon as this one closes. Show requests made during
                    // that load get "loading".
                    isLoadingFlag = true;
                    isNeedPreloadAndPlay = false;
                    rewardedVideoAd.loadAd();
                }

                @Override
                public void onAdClicked(final MaxAd ad) {
                    Log.d(TAG, "onAdClicked");
                    setRewardVideoStatus("clicked", "{}");
                }

                @Override
                public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                    isShowFlag = false;
                    // Routed through setRewardVideoStatus so the failure can also schedule the
                    // backoff reload.
                    setRewardVideoStatus("failed", "{}");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /// 释放广告
    public void releaseRewardVideoAd() {
        // After this, the next preload or show builds a new ad object with a new listener.
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
            rewardedVideoAd = null;
        }
    }

    /// 预加载视频
    public void preloadRewardVideo(String placeId) {

        // A null id falls back to the stored id or, if none is stored, the default unit id.
        if (placeId == null) {
            placeId = getPlaceId();
        }

        if (placeId != ads_rewarded_place_id) {
            setPlaceId(placeId);
        }

        if (rewardedVideoAd == null) {
            initRewardVideoAd(placeId);
        }

        if (rewardedVideoAd != null) {
            Log.d(TAG, "preloadAds rewardedVideoAd");
            // The flag is set before loadAd so that show requests made during the load get
            // "loading". onAdLoaded or onAdLoadFailed clears it.
            isLoadingFlag = true;
            try {
                rewardedVideoAd.loadAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /// 显示视频
    public void showRewardVideoAd(final String placeId) {

        Log.d(TAG, "showRewardVideoAd");

        // Both guards report "loading" with an empty data string instead of "{}", and neither
        // schedules a reload.
        if (isLoadingFlag) {
            Log.d(TAG, "isLoading>>>>>");
            setRewardVideoStatus("loading", "");
            return;
        }
        if (isShowFlag) {
            Log.d(TAG, "isShowFlag>>>");
            setRewardVideoStatus("loading", "");
            return;
        }

        // Marks that the ad should play as soon as the load started below finishes, whether it
        // loads or fails.
        if (rewardedVideoAd == null) {
            isNeedPreloadAndPlay = true;
            retryPreloadTime++;
            if (retryPreloadTime > MAX_RETRY_TIMES_PRELOAD_TIMES) {
                setRewardVideoStatus("failed", "{}");
                retryPreloadTime = 1;
                Log.d(TAG, "超时次数超过3次，直接跳出循环");
                return;
            }
            Log.d(TAG, "检测到奖励视频为空，重新预加载");
            // 重新预加载广告
            preloadRewardVideo(placeId);
            return;
        }

        // An existing ad that is not ready reports "failed", which may schedule the backoff
        // reload.
        if (rewardedVideoAd.isReady()) {
            Log.d(TAG, "ready showRewardVideo");
            isShowFlag = true;
            try {
                rewardedVideoAd.showAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "not ready");
            setRewardVideoStatus("failed", "{}");
        }
    }

    public void hideRewardVideoAd() {
        EgdirbDa.toAdHideCallBack("hide", "{}");
    }

    public String getPlaceId() {
        // For example, before any setPlaceId call this returns REWARDED_VIDEO_ID.
        return ads_rewarded_place_id == null ? REWARDED_VIDEO_ID : ads_rewarded_place_id;
    }

    public void setPlaceId(String placeId) {
        if (placeId == null || placeId.equals("")) {
            ads_rewarded_place_id = REWARDED_VIDEO_ID;
        } else {
            ads_rewarded_place_id = placeId;
        }
    }

    public void setRewardVideoStatus(final String status, final String dataStr) {

        Log.d(TAG, "setRewardVideoStatus status = " + status + " dataStr = " + dataStr);

        // On failure, schedule a reload with exponential backoff
        if (status == "failed") {
            // The one reload happens when retryTimes becomes 2: 2^min(6, 2) = 4 seconds, which is
            // 4000 ms. The cap of 6 (64 s) is never reached while MAX_RETRY_TIMES is 2.
            if (retryTimes < MAX_RETRY_TIMES) {
                retryTimes += 1;
                int delaySeconds = (int) Math.pow(2, Math.min(6, retryTimes));

                // 秒转毫秒
                long delayMillis = TimeUnit.SECONDS.toMillis(delaySeconds);
                // new Handler() uses the calling thread's Looper, so the reload runs on the thread
                // that reported the failure.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isLoadingFlag = true;
                        try {
                            rewardedVideoAd.loadAd();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, delayMillis);
            }
        }

        // Every status, "failed" included, is still forwarded to Lua after any reload is
        // scheduled.
        EgdirbDa.toAdShowCallBack(status, dataStr);
    }

    public void initAppLovin() {
        Log.d(TAG, "initAppLovin");

        try {
            // MAX mediation and verbose logging are set before initializeSdk is called.
            AppLovinSdk.getInstance(ActivityWrapper.getContext()).setMediationProvider("max");

            AppLovinSdk.getInstance(ActivityWrapper.getContext()).getSettings().setVerboseLogging(true);
            AppLovinSdk.initializeSdk(ActivityWrapper.getContext(), new AppLovinSdk.SdkInitializationListener() {
                @Override
                public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                    // AppLovin SDK is initialized
                    isInitializedFlag = true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
