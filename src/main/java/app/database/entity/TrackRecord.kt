/*
 * Identifies one track by its release id and track id.
 */
package app.database.entity

data class TrackRecord(
	val releaseId: String,
	val trackId: String
)
