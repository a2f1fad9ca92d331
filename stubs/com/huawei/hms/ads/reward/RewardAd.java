// Stand-in for Huawei HMS Ads Kit, com.huawei.hms.ads (com.huawei.hms:ads-lite, not served):
// a rewarded ad: loadAd answers on the main thread with onRewardedLoaded (or onRewardAdFailedToLoad
// without an ad id); show() opens a plain placeholder that stands for a 15-second video,
// reporting onRewardAdOpened, onRewarded once it is watched to its end, then onRewardAdClosed.
// Closed earlier, no reward. The slot sets no reward name or amount, so the reward is null.
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.AdParamErrors;
import com.huawei.hms.ads.Placeholder;

public class RewardAd {
    /** How long the placeholder's video plays. */
    private static final long VIDEO_MILLIS = 15_000;

    private final String adId;
    private boolean loaded;

    public RewardAd(Context context, String adId) {
        this.adId = adId;
    }

    public void loadAd(AdParam param, RewardAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = adId != null && !adId.isEmpty();
            if (listener == null) return;
            if (loaded) listener.onRewardedLoaded();
            else listener.onRewardAdFailedToLoad(AdParamErrors.INVALID_REQUEST);
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, RewardAdStatusListener listener) {
        if (!loaded) {
            if (listener != null) listener.onRewardAdFailedToShow(AdParamErrors.INVALID_REQUEST);
            return;
        }
        loaded = false;
        Handler main = new Handler(Looper.getMainLooper());
        Runnable watched = () -> {
            if (listener != null) listener.onRewarded(null);
        };
        Placeholder.showDialog(activity,
                () -> {
                    if (listener != null) listener.onRewardAdOpened();
                    main.postDelayed(watched, VIDEO_MILLIS);
                },
                () -> {
                    main.removeCallbacks(watched);
                    if (listener != null) listener.onRewardAdClosed();
                });
    }
}
