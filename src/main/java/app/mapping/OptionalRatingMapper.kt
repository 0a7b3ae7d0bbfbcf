/*
 * Builds a reader progress from the entity's local selector and ratio, narrowing the ratio to
 * Float, or null when either is missing.
 */
package app.mapping

import app.database.entity.MediaProgressEntity
import app.media.model.ReaderProgress

@JvmField
val OptionalRatingMapper = Mapper<MediaProgressEntity, ReaderProgress?> {
    val selector = localPositionSelector
    val ratio = localPositionRatio
    when {
        selector != null && ratio != null -> ReaderProgress(selector, ratio.toFloat())
        else -> null
    }
}
