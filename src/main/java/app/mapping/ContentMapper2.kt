/*
 * Copies a content item's fields, converting its nested typed content with TypedEntryMapper.
 */
package app.mapping

import app.media.model.Content
import app.model.ContentItem

val ContentMapper2 = Mapper<ContentItem, Content> {
    Content(id, entityType, entityId, entityState, TypedEntryMapper(content))
}
