/*
 * Parcelable entry naming a release by id and type, with a flag marking it selected.
 */
package app.viewdata

import android.os.Parcelable
import app.media.model.ReleaseType
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReleaseAlternateInfoViewData(
	val releaseId: String,
	val releaseType: ReleaseType,
	val selected: Boolean
	): Parcelable
