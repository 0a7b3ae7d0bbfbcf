package app.image

import android.graphics.drawable.Drawable

import no.rensavo.presentation.common.view.CoverPostAction

import q1.r_2

class ReleasePanelCallback(private val onDrawable: CoverPostAction) : G1.g_2<Drawable> {
    // Load failures are ignored.
    override fun c(event: r_2?, target: H1.h_2<Drawable>) {}
    /**
     * Successful loads pass the drawable, which may be null, to onDrawable.
     */
    override fun j(drawable: Drawable?, model: Any, dataSource: o1.a_2) {onDrawable(drawable)}
}
