/*
 * Adapts an ad-show utility to the AdTask interface. launch passes the request's container,
 * callback and extra arguments to the utility's interaction-show call and returns whether that
 * call accepted the request; currentState and status both report state.
 */
package com.belroro.ads

import androidx.appcompat.app.AppCompatActivity

class AdLauncher(val adUtils: AdsUtils.AdsShowUtil, val codeId: String?) : AdTask {
    var state: Int = -1
    override suspend fun currentState(): Int {
        return state
    }

    override fun launch(
        appCompatActivity: AppCompatActivity,
        params: AdTask.AdRequestParams
    ): Boolean {
        // A null codeId uses the utility's default interaction call; any non-null codeId, even a
        // blank one, goes to the code-id variant unchanged.
        if (codeId == null) {
            if (!adUtils.showInteraction(
                    appCompatActivity,
                    params.target,
                    params.placement,
                    *params.params
                )
            ) {
                return false
            }
        } else {
            if (!adUtils.showInteractionWithCodeId(
                    appCompatActivity,
                    params.target,
                    codeId,
                    params.placement,
                    *params.params
                )
            ) {
                return false
            }
        }
        return true
    }

    override fun status(): Int {
        return state
    }

}
