/*
 * Pairs a user id with a release id as a key compared by value.
 */
package app.reader.tag

data class ReaderEngineItemIdentity(
    val userId: String,
    val releaseId: String
)
