package app.imageload

import android.graphics.drawable.Drawable
import android.widget.ImageView

/**
 * Loads the images of a width-to-URL map into image views, each kind with its own placeholder and
 * transformation. app.image.BannerImageLoader is the implementation.
 */
interface ImageLoader {
    fun loadCover(imageView: ImageView, coverMap: Map<Int, String>)

    fun loadImages(imageView: ImageView, coverMap: Map<Int, String>)

    fun loadThumbnail(imageView: ImageView, coverMap: Map<Int, String>)

    fun loadBlurred(imageView: ImageView, map: Map<Int, String>)

    /** Loads the image of [parameters] blurred, for the player's background, and gives it with its top and bottom colours. */
    fun loadByIdentifier(identifier: String, parameters: Map<Int, String>, handler: (Drawable, Int, Int) -> Unit)

    /**
     * Loads like loadBlurred and reports the drawable, or the failure, to the callbacks.
     */
    fun loadWithCallbacks(
        imageView: ImageView,
        map: Map<Int, String>,
        onImageCached: (Drawable?) -> Unit,
        onLoadFailed: (Exception?) -> Unit
    )
}
