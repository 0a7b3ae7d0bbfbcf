/*
 * Declares storage for release groups, for membership rows that pair a group id with a release id,
 * and for links between a user and a group, plus flows for observing them. Writes that touch
 * several tables are composed in default methods from the abstract inserts and deletes. Those
 * methods run every delete before any insert. They build membership rows by mapping a list of
 * release ids onto entities keyed by one group id, and an empty list maps to an empty insert. The
 * order matters: inserts issued before a delete keyed by the same group or user id could be wiped
 * by it.
 */
package app.data.dao

import app.database.entity.PendingRemovalUserGroupReleaseEntity
import app.database.entity.ReleaseGroupCountsRecord
import app.database.entity.ReleaseGroupEntity
import app.database.entity.ReleaseGroupReleaseEntity
import app.database.entity.UserReleaseGroupEntity
import kotlinx.coroutines.flow.Flow

interface ReleaseGroupDao {
    fun observeReleaseGroup(releaseGroupId: String): Flow<ReleaseGroupEntity?>
    fun observeReleaseGroupReleases(
        releaseGroupId: String,
        userId: String
    ): Flow<List<ReleaseGroupReleaseEntity>>
    fun observeLocalReleaseGroup(releaseGroupId: String): Flow<ReleaseGroupEntity?>

    suspend fun insertReleaseGroupRelease(releaseGroupReleaseEntity: ReleaseGroupReleaseEntity)
    suspend fun insertReleaseGroupRating(pendingRemovalUserGroupReleaseEntity: PendingRemovalUserGroupReleaseEntity)
    suspend fun updateReleaseGroupRelease(
        releaseId: String,
        groupId: String,
        userId: String
    )
    suspend fun clearReleaseGroupReleases(groupId: String)
    suspend fun clearLocalReleaseGroups()
    suspend fun deleteReleaseGroupReleases(groupId: String)
    suspend fun deleteLocalReleaseGroup(groupId: String)
    suspend fun hasLocalReleaseGroup(groupId: String): Boolean
    suspend fun getReleaseGroupName(releaseGroupId: String): String?
    suspend fun deleteLocalReleaseGroupReleases(groupId: String, releaseIds: List<String>)
    suspend fun deleteLocalUserReleaseGroup(groupId: String, userId: String)
    suspend fun deleteUserReleaseGroup(groupId: String, userId: String)
    /**
     * Despite its name, this takes the group row itself (ReleaseGroupEntity), which the composite
     * methods below fill with the group id and name.
     */
    suspend fun insertLocalUserReleaseGroup(localRatingGroupEntity: ReleaseGroupEntity)
    /**
     * Takes the user-to-group link row; the composites build it from a group id and a user id.
     */
    suspend fun insertLocalReleaseGroup(userReleaseGroupEntity: UserReleaseGroupEntity)
    suspend fun insertLocalReleaseGroupReleases(
        localGroupReleases: List<ReleaseGroupReleaseEntity>
    )

    fun observeUserReleaseGroups(userId: String): Flow<List<ReleaseGroupEntity>>

    /** How many releases each of the user's groups holds; a group without releases has no row. */
    fun observeReleaseCounts(userId: String): Flow<List<ReleaseGroupCountsRecord>>

    suspend fun updateReleaseGroupName(releaseGroupId: String, name: String)

    suspend fun deleteUserReleaseGroups(userId: String)

    /**
     * Takes user-to-group link rows; replaceUserReleaseGroups uses it for the user's new set.
     */
    suspend fun insertReleaseGroupReleases(userReleaseGroups: List<UserReleaseGroupEntity>)


    /**
     * Deletion by userId comes first, so any of the given links that belong to this user are
     * inserted after the removal and are kept.
     */
    suspend fun replaceUserReleaseGroups(
        userId: String,
        userRatingGroups: List<UserReleaseGroupEntity>
    ) {
        deleteUserReleaseGroups(userId = userId)
        insertReleaseGroupReleases(userReleaseGroups = userRatingGroups)
    }

    /**
     * Release ids are paired with groupId in list order; group "g" with ["a", "b"] yields rows (g,
     * a) and (g, b), and an empty list inserts nothing after the delete.
     */
    suspend fun replaceReleaseGroupReleases(
        groupId: String,
        releaseIds: List<String>
    ) {
        deleteReleaseGroupReleases(groupId)

        insertLocalReleaseGroupReleases(
            localGroupReleases = releaseIds.map { releaseId ->
                ReleaseGroupReleaseEntity(
                    releaseGroupId = groupId,
                    releaseId = releaseId
                )
            }
        )
    }

    /**
     * Writes the user link, then the group row, then its releases, all under the caller's groupId,
     * with no prior delete.
     */
    suspend fun persistLocalUserReleaseGroup(
        userId: String,
        groupId: String,
        name: String,
        releaseIds: List<String>
    ) {
        insertLocalReleaseGroup(
            userReleaseGroupEntity = UserReleaseGroupEntity(
                releaseGroupId = groupId,
                userId = userId
            )
        )

        // The group id is stored as releaseGroupId, and the description is left null.
        insertLocalUserReleaseGroup(
            localRatingGroupEntity = ReleaseGroupEntity(
                referenceId = 0,
                releaseGroupId = groupId,
                name = name,
                description = null
            )
        )

        insertLocalReleaseGroupReleases(
            localGroupReleases = releaseIds.map { releaseId ->
                ReleaseGroupReleaseEntity(
                    releaseGroupId = groupId,
                    releaseId = releaseId
                )
            }
        )
    }

    /**
     * Rows under oldGroupId are removed, then the group, its user link and releaseIds are stored
     * under localRatingGroupEntity.releaseGroupId.
     */
    suspend fun replaceLocalUserReleaseGroup(
        userUid: String,
        localRatingGroupEntity: ReleaseGroupEntity,
        oldGroupId: String,
        releaseIds: List<String>
    ) {
        // Every row under oldGroupId is removed before any insert, so the new rows survive even
        // when releaseGroupId equals oldGroupId.
        clearReleaseGroupReleases(oldGroupId)

        deleteLocalUserReleaseGroup(
            groupId = oldGroupId,
            userId = userUid
        )

        // This delete is scoped to the incoming releaseIds under oldGroupId and runs after the
        // wider clearReleaseGroupReleases on that same id.
        deleteLocalReleaseGroupReleases(groupId = oldGroupId, releaseIds = releaseIds)

        // New rows take their id from localRatingGroupEntity.releaseGroupId, not oldGroupId; with
        // old "g1", entity id "g2" and releaseIds ["a"], the written link is (g2, userUid) and the
        // written member is (g2, a).
        insertLocalUserReleaseGroup(localRatingGroupEntity)
        insertLocalReleaseGroup(
            userReleaseGroupEntity = UserReleaseGroupEntity(
                releaseGroupId = localRatingGroupEntity.releaseGroupId,
                userId = userUid
            )
        )

        // Member rows are written last, after both the group row and the user link exist for the
        // new id.
        insertLocalReleaseGroupReleases(
            localGroupReleases = releaseIds.map { releaseId ->
                ReleaseGroupReleaseEntity(
                    releaseGroupId = localRatingGroupEntity.releaseGroupId,
                    releaseId = releaseId
                )
            }
        )
    }


}
