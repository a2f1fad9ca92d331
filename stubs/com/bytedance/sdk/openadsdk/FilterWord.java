// Stand-in for the Pangle (CSJ) ad SDK, com.bytedance.sdk.openadsdk (com.pangle.cn:ads-sdk-pro, not served):
// one reason offered in the "not interested" choice.
package com.bytedance.sdk.openadsdk;

public class FilterWord {
    private final String name;

    public FilterWord(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
