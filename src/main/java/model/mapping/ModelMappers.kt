/*
 * Declares two ListMapper values built by ActionFactory.build. LIKE_KEY produces ReleaseDto, which
 * is the input type of MODEL_KEY.
 */
package model.mapping

import release.ReleaseDto
import no.rensavo.data.common.model.dto.ReleaseEntryDto
import app.actions.ActionFactory
import app.actions.ListMapper
import app.model.AdapterAttacher

object ModelMappers {

    /**
     * Fields copy one to one by name from ReleaseDto to AdapterAttacher.
     */
    val MODEL_KEY: ListMapper = ActionFactory.build<ReleaseDto, AdapterAttacher> {
        AdapterAttacher(
            rating = rating,
            count = count,
            id = id,
            name = name,
            slug = slug,
            imageUrl = imageUrl,
            title = title,
            date = date
        )
    }

    /**
     * Flattens the entry's nested release and takes artist from the entry itself. The first five
     * arguments are positional, so their order must match ReleaseDto's constructor.
     */
    val LIKE_KEY: ListMapper = ActionFactory.build<ReleaseEntryDto, ReleaseDto> {
        ReleaseDto(
            release.id,
            release.name,
            release.slug,
            artist,
            release.date,
            release.imageUrl,
            count = release.count,
            title = release.title,
            rating = release.rating
        )
    }
}
