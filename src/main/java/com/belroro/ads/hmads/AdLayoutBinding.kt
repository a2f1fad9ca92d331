/*
 * Wraps an inflated ad layout view and looks up its ad container lazily, so the lookup runs once,
 * on first access.
 */
package com.belroro.ads.hmads

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

class AdLayoutBinding(val root: View) {
    val adContainer by lazy { root.findViewById<FrameLayout>(R.id.ad_container) }

    companion object Factory {
        fun inflate(
            layoutInflater: LayoutInflater,
            root: ViewGroup?,
            attachToRoot: Boolean
        ): AdLayoutBinding {
            // With attachToRoot true and a non-null parent, inflate returns the parent, which can
            // still find the container.
            val root = layoutInflater.inflate(R.layout.ad_layout, root, attachToRoot)
            return AdLayoutBinding(root)
        }
    }

    fun reset() {
    }
}
