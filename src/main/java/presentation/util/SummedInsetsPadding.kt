/*
 * Pads a view on every side by the summed status and navigation bar insets plus its initial
 * padding, then returns the insets with both bar types consumed.
 */
package presentation.util

import android.graphics.Rect
import android.view.View
import androidx.core.view.WindowInsetsCompat

internal object SummedInsetsPadding : Function3<View, WindowInsetsCompat, Rect, WindowInsetsCompat> {
    override fun invoke(
        view: View,
        insets: WindowInsetsCompat,
        initialPadding: Rect
    ): WindowInsetsCompat {

        // The IME inset is never read here, so the keyboard does not change the padding.
        val statusBars = insets.getInsets(
            WindowInsetsCompat.Type.statusBars()
        )
        val navigationBars = insets.getInsets(
            WindowInsetsCompat.Type.navigationBars()
        )

        val left = statusBars.left + navigationBars.left
        val top = statusBars.top + navigationBars.top
        val right = statusBars.right + navigationBars.right
        val bottom = statusBars.bottom + navigationBars.bottom

        view.setPadding(
            left + initialPadding.left,
            top + initialPadding.top,
            right + initialPadding.right,
            bottom + initialPadding.bottom
        )
        // Insetting twice equals one inset by the summed values, because each step clamps at zero
        // and both amounts are non-negative.
        return insets
            .inset(statusBars.left, statusBars.top, statusBars.right, statusBars.bottom)
            .inset(navigationBars.left, navigationBars.top, navigationBars.right, navigationBars.bottom)
    }
}
