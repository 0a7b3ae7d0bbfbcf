package no.rensavo.presentation.common.view

import android.graphics.drawable.Drawable

/**
 * What a cover does with the drawable once its image has loaded; the drawable may be null.
 */
fun interface CoverPostAction {
    operator fun invoke(drawable: Drawable?)
}
