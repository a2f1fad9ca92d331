// Stand-in for the Pangle (CSJ) ad SDK, com.bytedance.sdk.openadsdk (com.pangle.cn:ads-sdk-pro, not served):
// a loaded rewarded video ad. Showing it opens a plain placeholder that stands for a 15-second video:
// onAdShow when it is on screen; watched to its end, onVideoComplete, then the reward
// (onRewardVerify, onRewardArrived); onAdClose when the user closes it. Closed earlier, no reward.
// The slot sets no reward name or amount, so the reward carries none.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class TTRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    /** How long the placeholder's video plays. */
    private static final long VIDEO_MILLIS = 15_000;

    private RewardAdInteractionListener listener;
    private boolean shown;

    TTRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        if (shown) return;
        shown = true;
        Handler main = new Handler(Looper.getMainLooper());
        Runnable watched = () -> {
            if (listener == null) return;
            listener.onVideoComplete();
            listener.onRewardVerify(true, 0, "", 0, "");
            listener.onRewardArrived(true, 0, new Bundle());
        };
        PlaceholderDialog.show(activity, null,
                () -> {
                    if (listener != null) listener.onAdShow();
                    main.postDelayed(watched, VIDEO_MILLIS);
                },
                () -> {
                    main.removeCallbacks(watched);
                    if (listener != null) listener.onAdClose();
                });
    }
}
