/*
 * Builds a ReleaseFeature from a feature DTO through the same factory, which may yield null.
 */
package app.mapping

import app.media.model.ReleaseFeature
import no.rensavo.data.common.model.dto.FeatureDto

val FeatureMapper: UnaryFunction<FeatureDto, ReleaseFeature?> = {
    AccessEntryFactory.createAccessEntry(it.name, it.entityId, it.rawProperties, it.enabled)
}
