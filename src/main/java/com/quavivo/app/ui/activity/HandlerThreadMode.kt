/*
 * Adapts the socket library's thread-mode hook so every socket callback is posted to the given
 * Handler and runs on that Handler's looper thread rather than the socket I/O thread.
 */
package com.quavivo.app.ui.activity

import android.os.Handler
import com.xuhao.didi.socket.client.impl.client.action.ActionDispatcher
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions

/**
 * 回调方法在指定Handler所在线程上运行的实现
 */
internal class HandlerThreadMode(private val handler: Handler) : OkSocketOptions.ThreadModeToken() {

    /**
     * 将回调投递到Handler所在线程执行
     */
    override fun handleCallbackEvent(runnable: ActionDispatcher.ActionRunnable) {
        handler.post(runnable)
    }
}
