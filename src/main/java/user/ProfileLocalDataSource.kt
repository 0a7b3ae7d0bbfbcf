/*
 * Exposes the database's profile and image DAOs to the profile extensions, and observes a single
 * stored profile.
 */
package user

import app.database.entity.UserProfileEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import no.rensavo.data.common.db.BeatDatabase
import app.store.SessionStore

class ProfileLocalDataSource(
    private val db: BeatDatabase,
    private val sessionStore: SessionStore,
) {
    val userProfileDao = db.userProfileDao()
    val avatarDao = db.imageDao()

    /**
     * A null id gives a one-item flow of null instead of querying.
     */
    fun observeProfile(userId: String?): Flow<UserProfileEntity?> =
        if (userId == null) flowOf(null) else userProfileDao.observeUserProfile(userId)

}
