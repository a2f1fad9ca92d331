// Stand-in for the Pangle (CSJ) ad SDK, com.bytedance.sdk.openadsdk (com.pangle.cn:ads-sdk-pro, not served):
// the reasons an ad offers for "not interested". The placeholder ads offer none.
package com.bytedance.sdk.openadsdk;

import java.util.Collections;
import java.util.List;

public class DislikeInfo {
    public List<FilterWord> getFilterWords() {
        return Collections.emptyList();
    }
}
