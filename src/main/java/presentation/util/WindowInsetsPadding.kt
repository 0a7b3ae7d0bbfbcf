/*
 * Installs inset handlers on views: applyInsetsBlock records the view's current padding, registers
 * a BlockInsetsListener wrapping the block and ensures insets get requested; the other functions
 * supply blocks for keyboard bottom padding and default bar padding on a CoordinatorLayout.
 */
package presentation.util

import android.graphics.Rect
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

fun View.applyBottomInsetIndent(viewBottomIndentFactory: () -> Int) {
    applyInsetsBlock { v, insets, initialPadding ->
        val bottomInset = insets.getInsets(
            WindowInsetsCompat.Type.ime()
        )
        val bottomIndent = viewBottomIndentFactory()

        // E.g. IME bottom 300 and indent 80 give 220; a hidden keyboard or one shorter than the
        // indent gives 0.
        val indent = (bottomInset.bottom - bottomIndent).coerceAtLeast(0)

        v.setPadding(
            v.paddingLeft,
            v.paddingTop,
            v.paddingRight,
            indent + initialPadding.bottom
        )

        insets.inset(bottomInset.left, bottomInset.top, bottomInset.right, bottomInset.bottom)
    }
}

fun applyDefaultInsets(layout: CoordinatorLayout) {
    layout.applyInsetsBlock(
        block = SummedInsetsPadding
    )
}

fun View.applyInsetsBlock(
    block: (View, WindowInsetsCompat, Rect) -> WindowInsetsCompat
) {
    // Captured once, so repeated inset passes add to the original padding instead of compounding.
    val initialPadding = Rect(
        paddingLeft,
        paddingTop,
        paddingRight,
        paddingBottom
    )
    ViewCompat.setOnApplyWindowInsetsListener(
        this,
        BlockInsetsListener(
            block = block,
            initialPadding = initialPadding
        )
    )

    // Insets are only dispatched to attached views, so request them once attached
    if (isAttachedToWindow) {
        requestApplyInsets()
    } else {
        addOnAttachStateChangeListener(
            ReapplyInsetsOnAttach()
        )
    }
}
