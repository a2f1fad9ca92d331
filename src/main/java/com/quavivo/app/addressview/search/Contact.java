/*
 * Pairs a display name with a code, and chinese() returns the name so code that works on CN values
 * reads the name.
 */
package com.quavivo.app.addressview.search;

import com.quavivo.app.addressview.cn.CN;

public class Contact implements CN {
    public final String name;
    public final String code;

    @Override
    public String chinese() {
        return name;
    }

    public Contact(String name, String code) {
        this.name = name;
        this.code = code;
    }
}
