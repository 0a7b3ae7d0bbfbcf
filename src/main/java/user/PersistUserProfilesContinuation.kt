/*
 * Writes the given profile entities to local storage through the profile DAO.
 */
package user

import app.database.entity.UserProfileEntity

suspend fun ProfileLocalDataSource.persistUserProfiles(profiles: List<UserProfileEntity>) {
    userProfileDao.insertUserProfiles(profiles)
}
