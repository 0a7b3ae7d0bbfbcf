/*
 * Pairs a release id with a track count; the class has no Room table.
 */
package app.database.entity

data class DownloadItemCountRecord(
	val releaseId: String,
	val trackCount:Int,
)
