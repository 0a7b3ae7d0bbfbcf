package no.rensavo.presentation.common.view

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Outline provider with a rectangle with round corners the size of [view], extended below by
 * [cornerRadius]. Content outside of it is clipped when [android.view.View.setClipToOutline] is enabled.
 */
class RoundRectOutlineProvider(private val cornerRadius: Int, private val view: View) :
    ViewOutlineProvider() {

    /**
     * Uses the stored view, not the argument. The height is extended by cornerRadius so the bottom
     * corners fall outside the view and only the top ones look rounded. For example, a 200px view
     * with a 16px radius gives a 216px outline.
     */
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(
            0,
            0,
            this.view.width,
            this.view.height + cornerRadius,
            cornerRadius.toFloat()
        )
    }
}
