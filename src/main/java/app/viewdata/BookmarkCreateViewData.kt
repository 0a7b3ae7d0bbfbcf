/*
 * Bundles a note, release id, track id and reading position into one Parcelable value for creating
 * a bookmark.
 */
package app.viewdata

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import app.viewdata.ReadingPositionViewData as BookmarkPosition

@Parcelize
data class BookmarkCreateViewData(
	val note: String,
	val releaseId: String,
	val trackId: String,
	val position: BookmarkPosition
) : Parcelable
