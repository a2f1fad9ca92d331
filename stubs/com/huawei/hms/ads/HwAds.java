// Stand-in for Huawei HMS Ads Kit, com.huawei.hms.ads (com.huawei.hms:ads-lite, not served):
// the SDK entry; initialisation starts nothing.
package com.huawei.hms.ads;

import android.content.Context;

public final class HwAds {
    private HwAds() {
    }

    public static void init(Context context) {
    }
}
