/*
 * Maps "release" and "track" exactly to content types; any other string gives UNKNOWN.
 */
package app.mapping

import app.media.model.ContentType

@JvmField
val ReleaseTypeMapper = Mapper<String, ContentType> {
    when (this) {
        "release" -> ContentType.RELEASE
        "track" -> ContentType.TRACK
        else -> ContentType.UNKNOWN
    }
}
