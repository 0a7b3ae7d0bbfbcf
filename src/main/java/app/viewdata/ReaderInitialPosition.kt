/*
 * Parcelable reader start point made of a position selector string and a ratio.
 */
package app.viewdata

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReaderInitialPosition(
	val readerPositionSelector: String,
	val readerPositionRatio: Float
): Parcelable
