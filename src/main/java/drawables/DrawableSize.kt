package drawables

import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * The size the drawable asks for with a border of [borderWidth] on each side. A drawable without
 * an intrinsic size (a plain color) gives an empty rect.
 */
fun Drawable.getDesiredHeightOfDrawable(borderWidth: Float): RectF =
    if (intrinsicWidth <= 0 || intrinsicHeight <= 0) {
        RectF()
    } else {
        RectF(0F, 0F, intrinsicWidth + 2 * borderWidth, intrinsicHeight + 2 * borderWidth)
    }
