/*
 * Pads a view by its status and navigation bar insets plus its initial padding, with the keyboard
 * inset overriding the bottom, and returns what remains after those amounts.
 */
package presentation.util

import android.graphics.Rect
import android.view.View
import androidx.core.view.WindowInsetsCompat

object CombinedInsetsPadding : Function3<View, WindowInsetsCompat, Rect, WindowInsetsCompat> {
    override fun invoke(
        view: View,
        insets: WindowInsetsCompat,
        initialPadding: Rect
    ): WindowInsetsCompat {
        val statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
        val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        val ime = insets.getInsets(WindowInsetsCompat.Type.ime())

        // Left, top and right sum both bar types; the IME inset is read only at the bottom.
        val left = statusBars.left + navigationBars.left
        val top = statusBars.top + navigationBars.top
        val right = statusBars.right + navigationBars.right
        val bottomSum = statusBars.bottom + navigationBars.bottom
        // The IME inset replaces the bar insets at the bottom while it is non-zero
        val bottom = if (ime.bottom != 0) ime.bottom else bottomSum

        // E.g. bars bottom 48, IME 300, initial bottom 16: bottom padding is 316, not 364.
        view.setPadding(
            left + initialPadding.left,
            top + initialPadding.top,
            right + initialPadding.right,
            bottom + initialPadding.bottom
        )

        // The returned insets take away only the applied insets.
        return insets.inset(left, top, right, bottom)
    }
}
