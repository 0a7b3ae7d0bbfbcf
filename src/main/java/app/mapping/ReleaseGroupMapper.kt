/*
 * Copies a release group DTO's id, name and description into a ReleaseGroupEntity.
 */
package app.mapping

import app.database.entity.ReleaseGroupEntity
import no.rensavo.data.common.model.dto.ReleaseGroupDto

val ReleaseGroupMapper: UnaryFunction<ReleaseGroupDto, ReleaseGroupEntity> = {
    ReleaseGroupEntity(it.id, it.name, it.description)
}
