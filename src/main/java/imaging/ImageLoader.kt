package imaging

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the artwork the engine shows in the media session.
 */
fun interface ImageLoader {
    /** The decoded image, or null when it cannot be had. */
    suspend fun load(uri: Uri): Bitmap?

    companion object {
        /** Reads content, file and http(s) URIs on the IO dispatcher. */
        fun from(context: Context) = ImageLoader { uri ->
            withContext(Dispatchers.IO) {
                runCatching {
                    val stream = if (uri.scheme == "http" || uri.scheme == "https") {
                        URL(uri.toString()).openStream()
                    } else {
                        context.contentResolver.openInputStream(uri)
                    }
                    stream?.use(BitmapFactory::decodeStream)
                }.getOrNull()
            }
        }
    }
}
