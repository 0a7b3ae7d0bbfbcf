/*
 * Plain value record linking a user, a user release group and a release.
 */
package app.database.entity

data class PendingRemovalUserGroupReleaseEntity(
		val userId: String,
		val userReleaseGroupId: String,
		val releaseId: String
	)
