/*
 * Draws a right-pointing chevron as a stroked path scaled to its bounds. An endlessly reversing
 * animator drives its alpha through setAlpha, which repaints each frame, and start, stop and
 * isRunning all go to that animator.
 */
package animation

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable

/**
 * A chevron pointing right that pulses (fades out and in) while it runs; progress buttons show
 * it while they load.
 */
class AnimatedChevronDrawable(context: Context) : Drawable(), Animatable {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        // Two dp turned into pixels, so the stroke keeps its thickness on any screen density.
        strokeWidth = 2 * context.resources.displayMetrics.density
        color = android.graphics.Color.WHITE
    }
    private val path = Path()

    /**
     * Alpha runs from 255 down to 64 in 600 ms and back again, so one full pulse takes 1200 ms.
     */
    private val animator = ValueAnimator.ofInt(255, 64).apply {
        duration = 600
        repeatMode = ValueAnimator.REVERSE
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener { alpha = it.animatedValue as Int }
    }

    override fun draw(canvas: Canvas) {
        val b = bounds
        path.reset()
        // The chevron on 100 by 100 bounds runs (35,20) to (65,50) to (35,80).
        path.moveTo(b.left + b.width() * 0.35f, b.top + b.height() * 0.2f)
        path.lineTo(b.left + b.width() * 0.65f, b.exactCenterY())
        path.lineTo(b.left + b.width() * 0.35f, b.top + b.height() * 0.8f)
        canvas.drawPath(path, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun start() = animator.start()

    /**
     * Cancelling leaves the alpha where it was, not back at 255.
     */
    override fun stop() = animator.cancel()

    override fun isRunning(): Boolean = animator.isRunning
}
