/*
 * Parcelable sealed choice between creating a rating and editing an existing one, which also
 * carries its ratingId and an optional note.
 */
package app.viewdata

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class RatingAction(open val rating: Int): Parcelable {
	data class Create(override val rating: Int): RatingAction(rating)
	data class Edit(val ratingId: String, override val rating: Int, val note: String?): RatingAction(rating)
}
