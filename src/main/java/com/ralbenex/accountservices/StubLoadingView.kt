/*
 * Implements LoadingView with a show that ignores its message.
 */
package com.ralbenex.accountservices

import unnamed.LoadingView

class StubLoadingView : LoadingView {
    override fun show(message: String?) {
      // Do nothing
    }

    override fun hide() {
        TODO("Not yet implemented")
    }
}
