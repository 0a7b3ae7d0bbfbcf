/*
 * Glide module that sends ImageModel loads through ImageUrlLoader, which is built from an OkHttp
 * client and a URL selector pulled from the Hilt graph.
 */
package no.rensavo.presentation.common.content.glide

import okhttp3.OkHttpClient
import com.bumptech.glide.module.AppGlideModule
import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import dagger.hilt.EntryPoints
import imageload.ImageUrlSelector
import images.ImageModel
import java.io.InputStream

class BeatImageGlideModule : AppGlideModule() {

    interface GlideDependencies {
        fun getClient(): OkHttpClient
        fun getImageUrlSelector(): ImageUrlSelector
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // Glide creates this module, not Hilt, so the dependencies are fetched through an entry
        // point on the application context.
        val dependencies = EntryPoints.get(context.applicationContext, GlideDependencies::class.java)
        val urlFactory = ImageUrlLoader.ImageUrlLoaderFactory(dependencies.getClient(), dependencies.getImageUrlSelector())
        // prepend puts this factory ahead of any loaders already registered for ImageModel to
        // InputStream.
        registry.prepend(ImageModel::class.java, InputStream::class.java, urlFactory)
    }
}
