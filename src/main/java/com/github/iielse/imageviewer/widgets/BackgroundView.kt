/*
 * A ConstraintLayout whose background can fade smoothly from its current color to a new one.
 * animateToColor runs a 0-to-1 ValueAnimator, and its listener passes each frame's fraction to
 * updateColor, which blends the two colors with ArgbEvaluator. Because setBackgroundColor records
 * every color it applies, the next fade starts from wherever the last one stopped. Detaching the
 * view cancels the running animation.
 */
package com.github.iielse.imageviewer.widgets

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import com.github.iielse.imageviewer.utils.Config

internal class BackgroundView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {
    private val argbEvaluator by lazy(EvaluatorFactory)
    private var animator: ValueAnimator? = null
    /**
     * Starts at 0, so a fade with no earlier setBackgroundColor call begins from that value.
     */
    private var lastColor: Int = 0

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
    }

    // 记录当前颜色，作为下次渐变的起始色
    override fun setBackgroundColor(color: Int) {
        super.setBackgroundColor(color)
        lastColor = color
    }

    /**
     * The start color is read from lastColor now. For example, fraction 0.5 shows the midpoint
     * between that color and the target.
     */
    fun animateToColor(color: Int) {
        animator = ValueAnimator.ofFloat(0F, 1F).apply {
            duration = Config.DURATION_BG
            interpolator = DecelerateInterpolator()
            addUpdateListener(ColorUpdateListener(view = this@BackgroundView, startColor = lastColor, endColor = color))
            start()
        }
    }

    private object EvaluatorFactory : () -> ArgbEvaluator {
        override fun invoke(): ArgbEvaluator {
            return ArgbEvaluator()
        }
    }

    /**
     * Fraction 0 gives startColor and 1 gives endColor. Going through setBackgroundColor also
     * moves lastColor along with each frame.
     */
    fun updateColor(fraction: Float, startColor: Int, endColor: Int) {
        setBackgroundColor(argbEvaluator.evaluate(fraction, startColor, endColor) as Int)
    }

    /**
     * Keeps the colors fixed when it is created, so every frame blends the same pair even while
     * lastColor changes under it.
     */
    private class ColorUpdateListener(val view: BackgroundView, private val startColor: Int, val endColor: Int) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            val v = animation.animatedValue as Float
            view.updateColor(v, startColor, endColor)
        }
    }
}
