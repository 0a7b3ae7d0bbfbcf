/*
 * Embeds a track's columns flat beside nullable local and remote playback positions, ratios and
 * change times.
 */
package app.database.entity

import androidx.room.Embedded
import java.time.OffsetDateTime

data class TrackProgressRecord(
	@Embedded
	val track: TrackEntity,
	val localPosition: Int?,
	val localPositionRatio: Float?,
	val localPositionChangedAt: OffsetDateTime?,
	val remotePosition: Int?,
	val remotePositionRatio: Float?,
	val remotePositionChangedAt: OffsetDateTime?
)
