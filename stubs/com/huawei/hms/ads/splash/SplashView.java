// Stand-in for Huawei HMS Ads Kit, com.huawei.hms.ads (com.huawei.hms:ads-lite, not served):
// the splash ad view. load() answers on the main thread with onAdLoaded and shows a plain
// placeholder (or onAdFailedToLoad without an ad id); a tap on it, or the end of its count-down,
// dismisses it with onAdDismissed, as the SDK's splash does.
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.AdParamErrors;
import com.huawei.hms.ads.Placeholder;

public class SplashView extends FrameLayout {
    static final long COUNT_DOWN_MILLIS = 5000L;

    public abstract static class SplashAdLoadListener {
        public void onAdLoaded() {
        }

        public void onAdFailedToLoad(int errorCode) {
        }

        public void onAdDismissed() {
        }
    }

    private boolean dismissed;

    public SplashView(Context context) {
        super(context);
    }

    public void setSloganResId(int resId) {
    }

    public void setAudioFocusType(int type) {
    }

    public void load(String adId, int orientation, AdParam param, SplashAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adId == null || adId.isEmpty()) {
                listener.onAdFailedToLoad(AdParamErrors.INVALID_REQUEST);
                return;
            }
            android.widget.TextView ad = Placeholder.view(getContext());
            Runnable dismiss = () -> {
                if (dismissed) return;
                dismissed = true;
                listener.onAdDismissed();
            };
            ad.setOnClickListener(v -> dismiss.run());
            removeAllViews();
            addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            listener.onAdLoaded();
            postDelayed(dismiss, COUNT_DOWN_MILLIS);
        });
    }
}
