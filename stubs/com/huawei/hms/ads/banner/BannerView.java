// Stand-in for Huawei HMS Ads Kit, com.huawei.hms.ads (com.huawei.hms:ads-lite, not served):
// a banner view: loadAd answers on the main thread with a plain placeholder and onAdLoaded (or
// onAdFailed without an ad id); a tap reports onAdClicked.
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.AdParamErrors;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.Placeholder;

public class BannerView extends FrameLayout {
    private String adId;
    private AdListener listener;

    public BannerView(Context context) {
        super(context);
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setBannerAdSize(BannerAdSize size) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdParam param) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adId == null || adId.isEmpty()) {
                if (listener != null) listener.onAdFailed(AdParamErrors.INVALID_REQUEST);
                return;
            }
            android.widget.TextView ad = Placeholder.view(getContext());
            ad.setOnClickListener(v -> { if (listener != null) listener.onAdClicked(); });
            removeAllViews();
            addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (listener != null) listener.onAdLoaded();
        });
    }

    public void destroy() {
        removeAllViews();
    }
}
