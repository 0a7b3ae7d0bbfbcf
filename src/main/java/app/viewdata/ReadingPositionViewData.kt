package app.viewdata

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A place in a release as a screen holds it: a reader location or a position in the tracks.
 */
sealed class ReadingPositionViewData : Parcelable {
	@Parcelize data class ReaderLocationViewData(val selector: String, val ratio: Float) : ReadingPositionViewData()
	@Parcelize data class TrackPositionViewData(val trackPosition: Int) : ReadingPositionViewData()
}
