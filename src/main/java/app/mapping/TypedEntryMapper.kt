/*
 * Turns a typed item into a content format, its type string mapped by ReleaseTypeMapper; null
 * stays null.
 */
package app.mapping

import app.media.model.ContentFormat
import app.model.TypedItem

@JvmField
val TypedEntryMapper = Mapper<TypedItem?, ContentFormat?> {
    when (this) {
        null -> null
        else -> {
            ContentFormat(ReleaseTypeMapper(contentType), contentId)
        }
    }
}
