package com.belroro.ads

import unnamed.AdTarget
import unnamed.Launchable

interface AdTask : Launchable<AdTask.AdRequestParams> {
    /**
     * Extra params are spread unchanged into the interstitial show calls.
     */
    class AdRequestParams(val target: AdTarget? = null, val placement: AdsUtils.AdCallback? = null, vararg val params: Any)
}
