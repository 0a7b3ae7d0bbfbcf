package drawableutils

import android.graphics.RectF
import android.graphics.drawable.Drawable
import drawables.getDesiredHeightOfDrawable

object DrawableUtils {
    /** The rect [drawable] fills with a border of [borderWidth] on each side. */
    fun getBorderRect(drawable: Drawable, borderWidth: Float): RectF = drawable.getDesiredHeightOfDrawable(borderWidth)
}
