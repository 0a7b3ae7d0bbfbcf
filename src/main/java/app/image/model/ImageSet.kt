package app.image.model

import app.database.entity.ImageEntity

/** The image sets of a release by their URLs per width. */
enum class ImageSet {
    COVER;

    /** The URLs of this set among a release's stored [images] by width; null when it has none. */
    fun toSizeMap(images: List<ImageEntity>): Map<Int, String>? = images.associate { it.width to it.url }.takeIf { it.isNotEmpty() }
}
