/*
 * Makes ad tasks launchable with a request that bundles an optional container, a callback and
 * extra arguments.
 */
package com.belroro.ads

import unnamed.InterstitialContainer
import unnamed.Launchable

interface AdTask : Launchable<AdTask.AdRequestParams> {
    class AdRequestParams(val target: InterstitialContainer? = null, val placement: AdsUtils.AdCallback? = null, vararg val params: Any)
}
