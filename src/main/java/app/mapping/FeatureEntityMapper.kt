/*
 * Rebuilds a ReleaseFeature from a stored feature row through
 * AccessEntryFactory.createAccessEntry, which may return null.
 */
package app.mapping

import app.database.entity.ReleaseFeatureEntity
import app.media.model.ReleaseFeature

val FeatureEntityMapper: UnaryFunction<ReleaseFeatureEntity, ReleaseFeature?> = {
    AccessEntryFactory.createAccessEntry(it.name, it.entityId, it.rawProperties, it.enabled)
}
