package com.quavivo.app.addressview.cn;

/** Something listed under the pinyin of its Chinese (or Latin) text. */
public interface CN {
    String chinese();
}
