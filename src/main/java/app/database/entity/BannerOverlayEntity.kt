/*
 * Room table "bannerOverlays" storing one overlay value for each reference, banner and overlay
 * type.
 */
package app.database.entity

import androidx.room.Entity

@Entity(tableName = "bannerOverlays", primaryKeys = ["referenceId", "bannerId", "overlayType"])
data class BannerOverlayEntity (
	val referenceId:Long,
	val bannerId:String,
	val overlayType:String,
	val overlayValue:String
)
