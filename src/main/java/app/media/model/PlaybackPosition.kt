/*
 * Models a position as either a release-and-track pair or a reader selector with a ratio.
 */
package app.media.model

sealed class PlaybackPosition {
    /**
     * The nested class has the same name as its sealed parent, so the parent is written fully
     * qualified.
     */
    data class PlaybackPosition(val releasePosition: Int, val trackPosition: Int) : app.media.model.PlaybackPosition()
    data class ReaderPosition(val readerPositionSelector: String, val readerPositionRatio: Float) : app.media.model.PlaybackPosition()
}
