// Stand-in for BRV's settings object (com.github.liangjingkanji:BRV; not served).
package com.drake.brv

object BRV {
    /** The data-binding variable that each row's model is set to; the app's row layouts declare "data". */
    @JvmField
    var modelId = BR.data
}
