/*
 * Builds an Avatar from a DTO, passing a non-null image through filterWidths.
 */
package app.mapping

import app.media.model.Avatar
import no.rensavo.data.common.model.dto.AvatarDto

val AvatarMapper: UnaryFunction<AvatarDto, Avatar> = {
    Avatar(it.id, it.image?.let { AccessEntryFactory.imageDimensionsParser.filterWidths(it) })
}
