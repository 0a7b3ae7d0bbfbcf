/*
 * Holds a nullable user and context alongside required release and track ids.
 */
package app.reader.tag

data class ReaderItemTag(
    val userId: String?,
    val releaseId: String,
    val trackId: String,
    val context: String?
)
