/*
 * Adapts a block function to OnApplyWindowInsetsListener, passing every inset dispatch to the
 * block together with the padding captured at construction.
 */
package presentation.util

import android.graphics.Rect
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

internal class BlockInsetsListener(
    private val block: (View, WindowInsetsCompat, Rect) -> WindowInsetsCompat,
    private val initialPadding: Rect
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat) =
        block(v, insets, initialPadding)
}
