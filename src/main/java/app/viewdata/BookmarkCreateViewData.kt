package app.viewdata

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize needs every property parcelable, BookmarkPosition included.
 */
@Parcelize
data class BookmarkCreateViewData(
	val note: String,
	val releaseId: String,
	val trackId: String,
	val position: BookmarkPosition
) : Parcelable
