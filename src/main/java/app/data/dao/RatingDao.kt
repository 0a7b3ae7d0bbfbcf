/*
 * Declares storage calls for personal ratings and for the rows linking a user to a rating, with
 * default methods that chain those calls into whole writes. Each default method writes the rating
 * entity and then a UserReleaseRatingEntity whose ratingId is copied from that entity and whose
 * userId is the caller's user uid. They differ in what they remove first: nothing, the link rows
 * for the new rating id, or every row under an old rating id.
 */
package app.data.dao

import app.database.entity.RatingEntity as PersonalRatingEntity
import app.database.entity.UserReleaseRatingEntity
import kotlinx.coroutines.flow.Flow

interface RatingDao {
    fun observeUserReleaseRating(
        userId: String,
        releaseId: String
    ): Flow<PersonalRatingEntity?>

    suspend fun upsertUserReleaseRating(
        userId: String,
        productId: Int,
        releaseId: String
    )

    suspend fun deleteUserReleaseRating(releaseId: String)

    suspend fun getFullRating(ratingId: String): PersonalRatingEntity?

    suspend fun clearLocalUserReleaseRating(personalRatingUid: String)

    suspend fun deleteLocalUserReleaseRating(personalRatingUid: String)

    suspend fun insertPersonalRating(personalRatingEntity: PersonalRatingEntity)

    suspend fun insertLocalUserReleaseRating(userReleaseRatingEntity: UserReleaseRatingEntity)

    suspend fun persistLocalUserReleaseRating(
        userUid: String,
        personalRatingEntity: PersonalRatingEntity
    ) {
        // The rating row is written before the link row that refers to it by ratingId.
        insertPersonalRating(personalRatingEntity)
        insertLocalUserReleaseRating(
            UserReleaseRatingEntity(
                ratingId = personalRatingEntity.ratingId,
                userId = userUid
            )
        )
    }

    suspend fun replaceUserReleaseRating(
        userUid: String,
        personalRatingEntity: PersonalRatingEntity
    ) {
        insertPersonalRating(personalRatingEntity)
        // deleteUserReleaseRating runs with the new ratingId after the rating insert but before
        // the link insert, so the fresh link is not removed.
        deleteUserReleaseRating(personalRatingEntity.ratingId)
        insertLocalUserReleaseRating(
            UserReleaseRatingEntity(
                ratingId = personalRatingEntity.ratingId,
                userId = userUid
            )
        )
    }

    suspend fun replaceLocalUserReleaseRating(
        userUid: String,
        personalRatingEntity: PersonalRatingEntity,
        oldRatingId: String
    ) {
        // Both deletes use oldRatingId and run before any insert; with old and new id both "r1",
        // the rows deleted are the old ones and the new pair is then written.
        deleteLocalUserReleaseRating(oldRatingId)
        deleteUserReleaseRating(oldRatingId)
        insertPersonalRating(personalRatingEntity)
        insertLocalUserReleaseRating(
            UserReleaseRatingEntity(
                ratingId = personalRatingEntity.ratingId,
                userId = userUid
            )
        )
    }
}
