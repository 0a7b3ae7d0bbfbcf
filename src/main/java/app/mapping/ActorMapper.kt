/*
 * Maps a catalogue ActorDto to an Actor and passes its image map through WidthFilter; bio is
 * always left null, and a missing image map stays null.
 */
package app.mapping

import app.media.model.Actor
import app.runtime2.WidthFilter
import no.rensavo.data.common.model.dto.ActorDto

object ActorMapper : (ActorDto) -> Actor {

    override fun invoke(dto: ActorDto): Actor {
        val imageDimensionsMap = dto.image?.let {
            WidthFilter().filterWidths(it)
        }

        return Actor(
            id = dto.id,
            name = dto.name,
            sortName = dto.sortName,
            bio = null,
            image = imageDimensionsMap
        )
    }
}
