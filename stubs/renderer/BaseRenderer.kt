/*
 * Stand-in for the sticker rendering engine the share code names (`renderer.BaseRenderer`), which
 * is no library that can be had here: it draws the story background with android.graphics into a
 * real bitmap the size of the screen, the release's cover stretched over it and the subclass's
 * drawBackground on top.
 */
package renderer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import com.bumptech.glide.RequestManager
import images.ImageModel

abstract class BaseRenderer(context: Context) {

    val appContext: Context = context.applicationContext

    val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    abstract fun drawBackground(canvas: Canvas)

    /** The background of a story from the cover [urls] (by width), fetched with [requestManager]; null when the cover can't be had. */
    fun renderBackground(requestManager: RequestManager, urls: Map<Int, String>?): Bitmap? {
        val cover = urls?.let { runCatching { requestManager.asBitmap().load(ImageModel(it)).submit().get() }.getOrNull() } ?: return null
        val metrics = appContext.resources.displayMetrics
        val background = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(background)
        canvas.drawBitmap(cover, null, Rect(0, 0, background.width, background.height), bitmapPaint)
        drawBackground(canvas)
        return background
    }
}
