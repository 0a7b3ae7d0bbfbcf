package app.player

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestManager
import contextutils.getScreenHeight
import contextutils.getScreenWidth
import images.ImageModel
import java.lang.ref.SoftReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Reuses a cached blur when possible and delivers its colours on the main thread
fun PlayerBlurGenerator.loadBlur(
    imageUrl: String,
    request: RequestManager,
    colors: Map<Int, String>,
    onResult: Function3<Drawable, Int, Int, Unit>
) {
    scope.launch {
        // A cleared soft reference reads as a miss and triggers a reload; colours come from the
        // top-left and bottom-left pixels.
        val blurDrawable = cache.get(imageUrl)?.get() ?: loadBitmap(request, colors)?.let {
            PlayerBlurGenerator.BlurDrawable(
                BitmapDrawable(context.resources, it),
                it.getPixel(0, 0),
                it.getPixel(0, it.height - 1)
            )
        } ?: fallbackColors.value

        // The fallback is cached too, so a failed URL is not retried until evicted.
        cache.put(imageUrl, SoftReference(blurDrawable))

        withContext(Dispatchers.Main) {
            onResult(blurDrawable.drawable, blurDrawable.headlineColor, blurDrawable.footerColor)
        }
    }
}

/**
 * Loads the image of [colors] as a bitmap, blurs it by scaling it down and back up to the screen,
 * then draws this painter's gradient over it. Null when the load fails. Blocks, so it runs in the
 * generator's IO scope.
 */
private fun PlayerBlurGenerator.loadBitmap(request: RequestManager, colors: Map<Int, String>): Bitmap? =
    runCatching {
        val image = request.asBitmap().load(ImageModel(colors)).submit().get()
        val small = Bitmap.createScaledBitmap(image, 24, 24, true)
        paint(Bitmap.createScaledBitmap(small, context.getScreenWidth(), context.getScreenHeight(), true)
            .copy(Bitmap.Config.ARGB_8888, true))
    }.getOrNull()
