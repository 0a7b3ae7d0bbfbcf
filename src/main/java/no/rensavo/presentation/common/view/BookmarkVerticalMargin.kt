package no.rensavo.presentation.common.view

import android.content.Context
import no.rensavo.R

/** The space PlayerSeekBar's bookmark lines leave at the top and bottom of the bar. */
object BookmarkVerticalMargin {
    fun toPx(context: Context): Int = context.resources.getDimensionPixelSize(R.dimen.bookmarkVerticalMargin)
}
