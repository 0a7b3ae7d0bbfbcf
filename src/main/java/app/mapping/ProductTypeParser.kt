/*
 * Parses a raw release type string into ReleaseType; unlike ImageTypeParser it never returns null,
 * and null or unlisted strings give UNKNOWN.
 */
package app.mapping

import app.media.model.ReleaseType

object ProductTypeParser : (String?) -> ReleaseType {

    override fun invoke(type: String?): ReleaseType {
        return when (type) {
            "podcast" -> ReleaseType.PODCAST
            "ebook" -> ReleaseType.E_BOOK
            "audio-book" -> ReleaseType.AUDIO_BOOK
            "album" -> ReleaseType.AUDIO_BOOK
            else -> ReleaseType.UNKNOWN
        }
    }

}
