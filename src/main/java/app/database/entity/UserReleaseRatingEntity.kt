/*
 * Links a user id to a rating id, with referenceId zero unless given.
 */
package app.database.entity

data class UserReleaseRatingEntity(
    val referenceId: Long = 0,
    val ratingId: String,
    val userId: String
)
