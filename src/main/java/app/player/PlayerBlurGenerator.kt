/*
 * Holds the state shared by blur loading: an IO coroutine scope, a five-entry cache of
 * soft-referenced results and a solid-colour fallback. Its onDraw paints a vertical black gradient
 * over the canvas, from fully transparent at the top to alpha 220 at the bottom.
 */
package app.player

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import contextutils.getScreenHeight
import contextutils.getScreenWidth
import java.lang.ref.SoftReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import no.rensavo.R
import painter.CanvasPainter

class PlayerBlurGenerator(
    val context: Context,
) : CanvasPainter(context) {

    class BlurCache(cacheSize: Int) : LinkedHashMap<String, SoftReference<BlurDrawable>>(cacheSize) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, SoftReference<BlurDrawable>>): Boolean {
            // Eviction follows insertion order and keeps at most five entries; the constructor
            // argument only sets the initial capacity. Values are soft references, so an entry may
            // read back as null.
            return size > 5
        }
    }

    data class BlurDrawable(
        val drawable: Drawable,
        @ColorInt val headlineColor: Int,
        @ColorInt val footerColor: Int
    )

    /**
     * SupervisorJob keeps one failed load from cancelling the others.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val cache = BlurCache(5)

    // Plain colour used when no bitmap could be loaded
    val fallbackColors = lazy {
        /**
         * Built on first access; the headline and footer colours reuse the background colour.
         */
        val color = ContextCompat.getColor(context, R.color.blur_background)
        BlurDrawable(
            drawable = ColorDrawable(color),
            headlineColor = color,
            footerColor = color,
        )
    }

    override fun onDraw(canvas: Canvas) {
        val width = context.getScreenWidth().toFloat()
        val height = context.getScreenHeight().toFloat()

        paint.value.apply {
            // The gradient spans the screen height, and MIRROR reflects it beyond those bounds.
            shader = LinearGradient(
                0f, 0f,
                0f, context.getScreenHeight().toFloat(),
                intArrayOf(
                    ColorUtils.setAlphaComponent(Color.BLACK, 0),
                    ColorUtils.setAlphaComponent(Color.BLACK, 220)
                ),
                null,
                Shader.TileMode.MIRROR
            )
        }.also {
            canvas.drawRect(0f, 0f, width, height, it)
        }
    }

}
