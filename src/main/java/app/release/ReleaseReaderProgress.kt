/*
 * Holds a single ratio as a nullable Float.
 */
package app.release

data class ReleaseReaderProgress(
    val ratio: Float?
)
