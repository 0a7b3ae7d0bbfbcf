package no.rensavo.presentation.common.content.glide

import Bf.z_2
import E1.a_2
import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import dagger.hilt.EntryPoints
import imageload.ImageUrlSelector
import images.ImageModel
import java.io.InputStream

class BeatImageGlideModule : a_2() {

    interface GlideDependencies {
        fun getClient(): z_2
        fun getImageUrlSelector(): ImageUrlSelector
    }

    override fun a(context: Context, glide: Glide, registry: Registry) {
        // Dependencies come from a Hilt entry point on the application context instead of being
        // injected here.
        val dependencies = EntryPoints.get(context.applicationContext, GlideDependencies::class.java)
        val urlFactory = ImageUrlLoader.ImageUrlLoaderFactory(dependencies.getClient(), dependencies.getImageUrlSelector())
        // prepend makes this factory tried before other ImageModel to InputStream loaders.
        registry.prepend(ImageModel::class.java, InputStream::class.java, urlFactory)
    }
}
