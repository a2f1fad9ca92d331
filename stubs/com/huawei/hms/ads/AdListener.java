// Stand-in for Huawei HMS Ads Kit, com.huawei.hms.ads (com.huawei.hms:ads-lite, not served):
// the callbacks of a banner or interstitial ad.
package com.huawei.hms.ads;

public class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailed(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }
}
