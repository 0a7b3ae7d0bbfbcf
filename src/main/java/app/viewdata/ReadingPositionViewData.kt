package app.viewdata

/**
 * A place in a release as a screen holds it: a reader location or a position in the tracks.
 */
sealed class ReadingPositionViewData {
	data class ReaderLocationViewData(val selector: String, val ratio: Float) : ReadingPositionViewData()
	data class TrackPositionViewData(val trackPosition: Int) : ReadingPositionViewData()
}
