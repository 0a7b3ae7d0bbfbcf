package app.player

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.bumptech.glide.k_2
import java.lang.ref.SoftReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Reuses a cached blur when possible and delivers its colours on the main thread
fun PlayerBlurGenerator.loadBlur(
    imageUrl: String,
    request: k_2,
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
