package images

/**
 * The Glide model of an image: its URLs by width, from which the loader picks the one that fits.
 */
data class ImageModel(val urls: Map<Int, String>)
