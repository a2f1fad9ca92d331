// Stand-in for Huawei HMS Ads Kit, com.huawei.hms.ads (com.huawei.hms:ads-lite, not served):
// the request parameters of one ad load.
package com.huawei.hms.ads;

public class AdParam {
    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
