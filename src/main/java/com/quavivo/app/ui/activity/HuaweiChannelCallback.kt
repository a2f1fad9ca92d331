/*
 * A no-op callback that takes a nullable Boolean and ignores it.
 */
package com.quavivo.app.ui.activity

internal object HuaweiChannelCallback : Function1<Boolean?, Unit> {
    override fun invoke(broadcastHyConfig: Boolean?) {
    }

}
