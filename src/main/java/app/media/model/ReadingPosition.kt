/*
 * Models a reading position as either a track position alone or a reader selector with a Float
 * ratio.
 */
package app.media.model

sealed class ReadingPosition {
    data class PlaybackPosition(val trackPosition: Int) : ReadingPosition()
    data class ReaderPosition(val readerPositionSelector: String, val readerPositionRatio: Float) : ReadingPosition()
}
