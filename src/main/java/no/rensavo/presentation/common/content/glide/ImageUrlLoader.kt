package no.rensavo.presentation.common.content.glide

import Bf.z_2
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import imageload.ImageUrlSelector
import images.ImageModel
import java.io.InputStream

class ImageUrlLoader(
    loaderFactory: OkHttpUrlLoader,
    val urlSelector: ImageUrlSelector
) : v1.a_2(loaderFactory) {

    class ImageUrlLoaderFactory(private val client: z_2, val imageUrlSelector: ImageUrlSelector) : ModelLoaderFactory<ImageModel, InputStream> {
        /**
         * Each build makes a new loader sharing the same client and selector.
         */
        override fun build(multiFactory: MultiModelLoaderFactory) = ImageUrlLoader(OkHttpUrlLoader(client), imageUrlSelector)

        /**
         * Nothing is released, so the shared client stays open.
         */
        override fun teardown() = Unit
    }

    /**
     * Returns true for every ImageModel.
     */
    override fun b(model: ImageModel) = true
}
