/*
 * Links a user to a release group by storing only the group's id and the given user id.
 */
package app.mapping

import app.database.entity.UserReleaseGroupEntity
import no.rensavo.data.common.model.dto.ReleaseGroupDto

val UserReleaseGroupMapper: BiFunction<ReleaseGroupDto, String, UserReleaseGroupEntity> =
    { groupDto: ReleaseGroupDto, userId: String ->
        UserReleaseGroupEntity(releaseGroupId = groupDto.id, userId = userId)
    }
