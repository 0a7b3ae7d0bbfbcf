package app.image.glide

import images.ImageModel

/** The Glide model of an image by its URLs per width (what the app's Glide module loads); null when there are none. */
fun ImageSizesModel(urls: Map<Int, String>?): ImageModel? = urls?.let(::ImageModel)
