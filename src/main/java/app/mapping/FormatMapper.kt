/*
 * Maps a MIME type, ignoring case, to EPUB or PDF; null or any other type gives null.
 */
package app.mapping

import app.publication.PublicationType

@JvmField
val FormatMapper = Mapper<String?, PublicationType?> {

    this?.let {
        when {
            it.equals("application/epub+zip", true) -> PublicationType.EPUB
            it.equals("application/pdf", true) -> PublicationType.PDF
            else -> null
        }
    }
}
