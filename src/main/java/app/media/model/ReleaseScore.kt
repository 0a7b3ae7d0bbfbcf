package app.media.model

/**
 * A price of a release: scaleValue counted in type.
 */
data class ReleaseScore(val type: ScoreType, val scaleValue: Float)
