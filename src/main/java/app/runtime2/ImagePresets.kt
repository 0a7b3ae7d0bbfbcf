package app.runtime2

/**
 * Image size presets: the `w` width tokens the API is asked for, per kind of image.
 */
interface ImagePresets {
    fun formatSizes(properties: FeatureProperties): String

    /** The kinds of image, each with its own list of widths. */
    enum class FeatureProperties { MediaDetail, Card, Grid, Circle, Twitter }
}

/** The preset kinds under their short name, as ImagePresetLoader reads them. */
typealias FeatureProperties = ImagePresets.FeatureProperties
