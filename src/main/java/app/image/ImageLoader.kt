package app.image

import android.content.Context
import android.graphics.Bitmap
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.bumptech.glide.Glide
import images.ImageModel
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import no.rensavo.R

/**
 * Loads release covers as bitmaps where no view shows them (the media notification): through the
 * app's Glide module, or the plain cover placeholder when the cover can't be had.
 */
class ImageLoader(private val context: Context) {

    suspend fun loadNotificationCover(cover: Map<Int, String>?): Bitmap? = withContext(Dispatchers.IO) {
        runCatching {
            Glide.with(context).asBitmap().load(ImageModel(requireNotNull(cover))).submit(COVER_SIZE, COVER_SIZE).get(LOAD_SECONDS, TimeUnit.SECONDS)
        }.getOrElse {
            ContextCompat.getDrawable(context, R.drawable.default_placeholder_stack_cover_front)?.toBitmap(COVER_SIZE, COVER_SIZE)
        }
    }

    private companion object {
        const val COVER_SIZE = 256
        const val LOAD_SECONDS = 10L
    }
}
