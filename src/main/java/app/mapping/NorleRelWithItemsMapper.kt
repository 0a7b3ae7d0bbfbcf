/*
 * Combines a stored NorleRel entity's id and name with its banners into a NorleRelBundle.
 */
package app.mapping

import app.database.entity.NorleRelEntity
import app.media.model.Banner
import app.media.model.NorleRel
import app.media.model.NorleRelBundle

val NorleRelWithItemsMapper: BiFunction<NorleRelEntity, List<Banner>, NorleRelBundle> =
    { group, items -> NorleRelBundle(NorleRel(group.norleRelId, group.name), items) }
