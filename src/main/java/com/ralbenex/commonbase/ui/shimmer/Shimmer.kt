package com.ralbenex.commonbase.ui.shimmer

import android.content.res.TypedArray
import android.graphics.Color
import com.ralbenex.commonbase.R

/**
 * How a shimmer looks: a highlight band that sweeps across the view once every [duration] ms.
 * An alpha shimmer masks the content (base alpha off the band, full alpha on it; drawn in a
 * layer); a coloured one paints the band's colours over the content.
 */
class Shimmer {
    var alphaShimmer = true
    var useLayer = true
    var baseColor = Color.argb(76, 255, 255, 255)
    var highlightColor = Color.WHITE
    var duration = 1000L
    var autoStart = true

    abstract class Builder {
        protected val shimmer = Shimmer()

        open fun readAttributes(a: TypedArray): Builder {
            shimmer.autoStart = a.getBoolean(R.styleable.ShimmerConstraintLayout_shimmer_auto_start, shimmer.autoStart)
            shimmer.duration = a.getInt(R.styleable.ShimmerConstraintLayout_shimmer_duration, shimmer.duration.toInt()).toLong()
            return this
        }

        fun build(): Shimmer = shimmer
    }

    class AlphaShimmerBuilder : Builder()

    class ColoredShimmerBuilder : Builder() {
        init {
            shimmer.alphaShimmer = false
            shimmer.useLayer = false
            shimmer.baseColor = Color.argb(255, 221, 221, 221)
            shimmer.highlightColor = Color.argb(255, 245, 245, 245)
        }

        override fun readAttributes(a: TypedArray): Builder {
            shimmer.baseColor = a.getColor(R.styleable.ShimmerConstraintLayout_shimmer_base_color, shimmer.baseColor)
            shimmer.highlightColor = a.getColor(R.styleable.ShimmerConstraintLayout_shimmer_highlight_color, shimmer.highlightColor)
            return super.readAttributes(a)
        }
    }
}
