/*
 * Builds a rounded-rectangle path over the seek bar track. It uses the bar's current size and
 * padding, and takes the corner radius from a dimension resource.
 */
package no.rensavo.presentation.common.view

import android.content.Context
import android.graphics.Path
import android.graphics.RectF
import contextutils.getDimensionPixelSizeRes
import no.rensavo.R

class SeekBarPathFactory(
  private val context: Context,
  private val seekBar: PlayerSeekBar
) : () -> Path {
  override fun invoke(): Path {
    val radius = context.getDimensionPixelSizeRes(R.dimen.radiusTrack).toFloat()
    val radii = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
    // For example, a width of 300 with 16 px of padding on each side gives a rect running from x
    // 16 to 284.
    val rect = RectF(
      seekBar.paddingStart.toFloat(),
      seekBar.progressDrawable.bounds.top.toFloat(),
      (seekBar.width - seekBar.paddingEnd).toFloat(),
      seekBar.progressDrawable.bounds.bottom.toFloat()
    )
    val path = Path()
    path.addRoundRect(rect, radii, Path.Direction.CW)
    return path
  }
}
