/*
 * A ConstraintLayout that paints a shimmer drawable over its children. The shimmer comes from XML
 * attributes, through the colored or alpha builder, or is a default alpha shimmer. It is sized to
 * the whole view on layout and drawn after the children while mShowShimmer is set. Attaching may
 * start the animation and detaching stops it. Hiding the view pauses a running shimmer, which
 * resumes only if it was paused that way.
 */
package com.ralbenex.commonbase.ui.shimmer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralbenex.commonbase.R
import unnamed.ShimmerDrawable

class ShimmerConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {


    val mContentPaint = Paint()

    val mShimmerDrawable: ShimmerDrawable

    var mShowShimmer = true

    var mStoppedShimmerBecauseVisibility = false

    val shimmer: Shimmer?
        get() = mShimmerDrawable.getShimmer()

    val isShimmerStarted: Boolean
        get() = mShimmerDrawable.isStarted

    val isShimmerRunning: Boolean
        get() = mShimmerDrawable.isRunning

    val isShowingShimmer: Boolean
        get() = mShowShimmer


    init {
        // Marks the layout as drawing its own content, not only its children's.
        setWillNotDraw(false)

        mShimmerDrawable = ShimmerDrawable()
        // With this view as the drawable's callback, the drawable's invalidations redraw the
        // layout, and verifyDrawable accepts it for that reason.
        mShimmerDrawable.setCallback(this)

        if (attrs == null) {
            setShimmer(Shimmer.AlphaShimmerBuilder().build())
        } else {
            val a = context.obtainStyledAttributes(attrs, R.styleable.ShimmerConstraintLayout, 0, 0)
            try {
                // The colored builder is used only when shimmer_colored is present and true;
                // otherwise the alpha builder reads the same attributes.
                val builder = if (a.hasValue(R.styleable.ShimmerConstraintLayout_shimmer_colored)
                    && a.getBoolean(R.styleable.ShimmerConstraintLayout_shimmer_colored, false)
                ) {
                    Shimmer.ColoredShimmerBuilder()
                } else {
                    Shimmer.AlphaShimmerBuilder()
                }
                setShimmer(builder.readAttributes(a).build())
            } finally {
                a.recycle()
            }
        }
    }


    fun startShimmer() {
        mShimmerDrawable.start()
    }


    fun hideShimmer() {
        stopShimmer()
        mShowShimmer = false
        invalidate()
    }


    fun setShimmer(shimmer: Shimmer?): ShimmerConstraintLayout {
        mShimmerDrawable.setShimmer(shimmer)
        // A shimmer with useLayer renders on a hardware layer with mContentPaint; a null or
        // non-layer shimmer drops any layer.
        if (shimmer != null && shimmer.useLayer) {
            setLayerType(LAYER_TYPE_HARDWARE, mContentPaint)
        } else {
            setLayerType(LAYER_TYPE_NONE, null)
        }
        return this
    }


    fun showShimmer(startShimmer: Boolean) {
        mShowShimmer = true
        if (startShimmer) {
            restartShimmer()
        }
        invalidate()
    }


    fun restartShimmer() {
        // While detached, the restart is skipped; onAttachedToWindow later calls maybeStart
        // instead.
        if (isAttachedToWindow()) {
            mShimmerDrawable.restart()
        }
    }


    fun stopShimmer() {
        // Clearing the flag keeps an explicit stop from being undone when the view becomes visible
        // again.
        mStoppedShimmerBecauseVisibility = false
        mShimmerDrawable.stop()
    }


    public override fun dispatchDraw(canvas: Canvas?) {
        super.dispatchDraw(canvas)

        // Drawn after the children so the shimmer covers them; hideShimmer clears this flag and
        // stops the animation.
        if (mShowShimmer) {
            mShimmerDrawable.draw(canvas!!)
        }
    }


    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mShimmerDrawable.maybeStart()
    }


    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopShimmer()
    }


    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        val width = width
        val height = height
        mShimmerDrawable.setBounds(0, 0, width, height)
    }


    public override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)

        if (mShimmerDrawable == null) {
            return
        }

        when (visibility) {
            View.VISIBLE -> {
                if (mStoppedShimmerBecauseVisibility) {
                    mShimmerDrawable.maybeStart()
                    mStoppedShimmerBecauseVisibility = false
                }
            }

            else -> {
                // Only a running shimmer is stopped and flagged, so one the caller stopped earlier
                // stays stopped when visibility returns.
                if (isShimmerRunning) {
                    stopShimmer()
                    mStoppedShimmerBecauseVisibility = true
                }
            }
        }
    }


    fun setStaticAnimationProgress(value: Float) {
        mShimmerDrawable.progress = value
    }

    public override fun verifyDrawable(who: Drawable): Boolean {
        return super.verifyDrawable(who) || who === mShimmerDrawable
    }

}
