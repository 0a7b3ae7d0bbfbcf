package app.image.model

import app.media.model.Release

/** The image sets of a release by their URLs per width. */
enum class ImageSet {
    COVER;

    /** The URLs of this set of [release] by width; null when it has none. */
    fun toSizeMap(release: Release): Map<Int, String>? = release.cover
}
