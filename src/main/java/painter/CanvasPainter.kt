package painter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint

/**
 * Draws [onDraw] onto bitmaps, with one paint made on first use and shared by every draw.
 */
abstract class CanvasPainter(context: Context) {

    val paint = lazy { Paint(Paint.ANTI_ALIAS_FLAG) }

    abstract fun onDraw(canvas: Canvas)

    /**
     * Draws over the mutable [bitmap] and returns it.
     */
    fun paint(bitmap: Bitmap): Bitmap = bitmap.also { onDraw(Canvas(it)) }
}
