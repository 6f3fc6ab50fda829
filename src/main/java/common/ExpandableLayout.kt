/*
 * Scales the measured height by expansion, so animating expansion up to 1 grows the view from
 * nothing to its full content height.
 */
package common

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import android.widget.FrameLayout

/** A FrameLayout that starts collapsed (no height) and grows to its content's height on expand(). */
class ExpandableLayout(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * Read when expand starts; changing it later affects only later animations.
     */
    var interpolator: Interpolator = AccelerateDecelerateInterpolator()

    /** 0 collapsed .. 1 expanded: the share of the content's height that is shown. */
    var expansion = 0f
        private set

    fun expand() {
        // Starts from the current expansion, so expanding an already expanded layout animates 1 to
        // 1 and changes nothing.
        ValueAnimator.ofFloat(expansion, 1f).apply {
            duration = 300
            interpolator = this@ExpandableLayout.interpolator
            addUpdateListener {
                expansion = it.animatedValue as Float
                // Each frame needs a new measure pass, since the height comes from onMeasure.
                requestLayout()
            }
        }.start()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Children are measured at full size; only the reported height shrinks, e.g. 200px of
        // content at expansion 0.5 reports 100px.
        setMeasuredDimension(measuredWidth, Math.round(measuredHeight * expansion))
    }
}
