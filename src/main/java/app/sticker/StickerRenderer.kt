/*
 * Draws parts of a sticker onto a canvas: a translucent black overlay and a book cover clipped to
 * a rounded rectangle. The cover is centred horizontally below a spacer bitmap. resizeBitmap
 * shrinks a bitmap to fit the given bounds, keeps its aspect ratio and never enlarges it. The text
 * paints are built lazily from dimension resources on first access.
 */
package app.sticker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.text.TextPaint
import androidx.core.graphics.ColorUtils
import com.bumptech.glide.Glide
import contextutils.getDimensionPixelSizeRes
import contextutils.getScreenHeight
import contextutils.getScreenWidth
import kotlin.math.min
import no.rensavo.R
import renderer.BaseRenderer

class StickerRenderer(val context: Context) : BaseRenderer(context) {

  /**
   * Glide request manager bound to this context, created on first use.
   */
  val requestManager by lazy {
    with(Glide
      .with(context)
    ) { this }
  }

  val titlePaint: TextPaint by lazy {
    TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
      textAlign = Paint.Align.CENTER
      textSize = context.getDimensionPixelSizeRes(R.dimen.sticker_title_text_size).toFloat()
      typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
    }
  }

  val subtitlePaint: TextPaint by lazy {
    TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
      textAlign = Paint.Align.CENTER
      textSize = context.getDimensionPixelSizeRes(R.dimen.sticker_subtitle_text_size).toFloat()
      typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
    }
  }

  private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG)

  val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)

  private val imagePaint = Paint(Paint.ANTI_ALIAS_FLAG)

  override fun drawBackground(canvas: Canvas) {
    val canvasWidth = context.getScreenWidth().toFloat()
    val canvasHeight = context.getScreenHeight().toFloat()

    // Alpha 78 out of 255 gives black at roughly 31 percent opacity.
    shadowPaint.color = ColorUtils.setAlphaComponent(Color.BLACK, 78)
    canvas.drawRect(0f, 0f, canvasWidth, canvasHeight, shadowPaint)
  }

  companion object {
    fun resizeBitmap(
      bitmap: Bitmap,
      canvasWidth: Int,
      canvasHeight: Int
    ) = bitmap.run {
      val maxWidth = canvasWidth.toFloat()
      val maxHeight = canvasHeight.toFloat()

      // Example: a 2000x1000 bitmap with 1000x1000 bounds gives scaleX 0.5 and scaleY 1.0. Only
      // the width exceeds its limit, so scale is 0.5 and the output is 1000x500.
      val scaleX = maxWidth / width
      val scaleY = maxHeight / height

      // Conditions for scaling
      val scale = when {
        // Scale from both
        width > maxWidth && height > maxHeight -> min(scaleX, scaleY)
        // Shrink by width
        width > maxWidth -> scaleX
        // Shrink by height
        height > maxHeight -> scaleY
        // No scale
        else -> 1f
      }

      val matrix = Matrix()

      // Set scaling parameters
      if (scale != 1f) {
        // The same factor on both axes keeps the aspect ratio. Without this call the matrix stays
        // identity, so the size is unchanged.
        matrix.setScale(scale, scale)
      }

      // Scale
      val output = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false)

      // Return scaled bitmap
      output
    }
  }

  /**
   * The cover is painted at its own pixel size, so it must already be resized. Its top sits at the
   * spacer height plus twice the stroke width: a spacer of 40 and a stroke of 4 give 48.
   */
  fun drawCover(
    canvas: Canvas,
    canvasBitmap: Bitmap,
    bookBitmap: Bitmap,
    arbitrarySpacing: Bitmap,
    frameStrokeWidth: Int,
    cornerRadius: Float
  ) {
    // Book rectangle, centered horizontally below the spacing
    val bookFrameRectangle = RectF(
      (canvasBitmap.width / 2f) - bookBitmap.width / 2f,
      (arbitrarySpacing.height + frameStrokeWidth * 2).toFloat(),
      (bookBitmap.width / 2f) + canvasBitmap.width / 2f,
      (bookBitmap.height + arbitrarySpacing.height + frameStrokeWidth * 2).toFloat(),
    )

    val shader: Shader = BitmapShader(bookBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).apply {
      val bookMatrix = Matrix()
      // Shifts the shader to the rectangle's top-left, so the cover's pixels line up with the
      // rectangle rather than starting at the canvas origin.
      bookMatrix.postTranslate(
        (canvasBitmap.width / 2f) - bookBitmap.width / 2f,
        (arbitrarySpacing.height + frameStrokeWidth * 2).toFloat()
      )

      this.setLocalMatrix(bookMatrix)
    }

    imagePaint.shader = shader
    // The paint fills only inside the rounded rectangle, which clips the cover's corners.
    canvas.drawRoundRect(bookFrameRectangle, cornerRadius, cornerRadius, imagePaint)
  }
}
