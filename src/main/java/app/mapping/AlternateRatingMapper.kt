/*
 * Builds a reader progress from the entity's remote selector and ratio, narrowing the ratio to
 * Float, or null when either is missing.
 */
package app.mapping

import app.database.entity.MediaProgressEntity
import app.media.model.ReaderProgress

@JvmField
val AlternateRatingMapper = Mapper<MediaProgressEntity, ReaderProgress?> {
    val selector = remotePositionSelector
    val ratio = remotePositionRatio
    when {
        selector != null && ratio != null -> ReaderProgress(selector, ratio.toFloat())
        else -> null
    }
}
