package com.quavivo.app.ui.fragment.transmit

import com.blankj.utilcode.util.LogUtils

/** Logs [msg] at error level with this string as the tag (TransmitWebFragment's `tag.loge(...)`). */
internal fun String.loge(msg: String) {
    LogUtils.eTag(this, msg)
}
