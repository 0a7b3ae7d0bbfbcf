/*
 * Converts an actor bio DTO into a Bio, turning a missing summary or content into an empty string.
 */
package app.mapping

import app.media.model.Bio
import no.rensavo.data.common.model.dto.SingleActorBioDto

object ActorBioBuilder : (SingleActorBioDto) -> Bio {
    override fun invoke(dto: SingleActorBioDto): Bio {
        return Bio(
            summary = dto.bio.summary ?: "",
            content = dto.bio.content ?: ""
        )
    }
}
