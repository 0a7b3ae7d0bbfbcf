package app.media.model

/**
 * How far into a release the user is: seconds for audio, a read ratio for e-books.
 */
sealed class ReleaseLength {
    data class ReleaseLengthSeconds(val position: Int?, val duration: Int?) : ReleaseLength()

    data class ReleaseLengthPages(val ratio: Double?) : ReleaseLength()
}
