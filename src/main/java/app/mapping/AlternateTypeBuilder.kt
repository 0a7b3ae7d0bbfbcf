/*
 * Rebuilds a ReleaseAlternate from its stored row, parsing the raw type string with
 * ProductTypeParser so unlisted types become UNKNOWN.
 */
package app.mapping

import app.database.entity.ReleaseAlternateEntity
import app.media.model.ReleaseAlternate

object AlternateTypeBuilder : (ReleaseAlternateEntity) -> ReleaseAlternate{
    override fun invoke(high: ReleaseAlternateEntity): ReleaseAlternate {
        val type = ProductTypeParser(high.type)
        return ReleaseAlternate(high.alternateReleaseId, type)
    }

}
