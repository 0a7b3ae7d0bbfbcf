/*
 * When run, measures the drawable's border rectangle for the cover view's border width and passes
 * it to the owner to adjust that cover view.
 */
package no.rensavo.presentation.common.view

import android.graphics.drawable.Drawable
import drawableutils.DrawableUtils

internal class CoverDrawRunnable(
  private val owner: ContentRectAdjuster,
  private val coverView: ReleaseCoverView,
  private val drawable: Drawable
) : Runnable {
  override fun run() {
    val allocatedBounds = DrawableUtils.getBorderRect(drawable, coverView.borderWidth)
    owner.adjust(coverView, allocatedBounds)
  }
}
