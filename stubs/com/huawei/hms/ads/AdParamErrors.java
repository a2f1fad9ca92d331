// Stand-in for Huawei HMS Ads Kit, com.huawei.hms.ads (com.huawei.hms:ads-lite, not served):
// the error codes the stand-in reports (AdParam.ErrorCode in the SDK).
package com.huawei.hms.ads;

public final class AdParamErrors {
    public static final int INVALID_REQUEST = 1;

    private AdParamErrors() {
    }
}
