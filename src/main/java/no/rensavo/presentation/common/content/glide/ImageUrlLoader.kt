/*
 * Glide model loader that turns an ImageModel into a single URL by giving ImageUrlSelector the
 * image's urls and the requested width. BaseGlideUrlLoader then fetches that URL through the
 * wrapped OkHttpUrlLoader. The nested factory builds each loader from one shared client and
 * selector.
 */
package no.rensavo.presentation.common.content.glide

import okhttp3.OkHttpClient
import com.bumptech.glide.load.Options
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import imageload.ImageUrlSelector
import images.ImageModel
import java.io.InputStream

class ImageUrlLoader(
    loaderFactory: OkHttpUrlLoader,
    val urlSelector: ImageUrlSelector
) : com.bumptech.glide.load.model.stream.BaseGlideUrlLoader<ImageModel>(loaderFactory) {

    class ImageUrlLoaderFactory(private val client: OkHttpClient, val imageUrlSelector: ImageUrlSelector) : ModelLoaderFactory<ImageModel, InputStream> {
        /**
         * Every build makes a fresh OkHttpUrlLoader around the same client.
         */
        override fun build(multiFactory: MultiModelLoaderFactory) = ImageUrlLoader(OkHttpUrlLoader(client), imageUrlSelector)

        override fun teardown() = Unit
    }

    override fun handles(model: ImageModel) = true

    /** The URL of the width that fits a view [width] px wide; with none, the load fails to the placeholder. */
    override fun getUrl(model: ImageModel, width: Int, height: Int, options: Options): String? =
        urlSelector.select(model.urls, width)
}
