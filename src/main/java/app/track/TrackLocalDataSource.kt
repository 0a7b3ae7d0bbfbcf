package app.track

import app.data.dao.ApiClient
import app.data.dao.TrackDao
import app.database.entity.TrackEntity
import app.mapping.TrackMapper2
import kotlinx.coroutines.flow.first
import no.rensavo.data.common.model.dto.TrackDto

/**
 * The stored tracks of the releases; [trackDao] is read through this source.
 */
class TrackLocalDataSource(private val tracks: TrackDao, private val releases: ApiClient) {
    val trackDao: TrackLocalDataSource get() = this

    /** The stored track [trackId]; null when it or its release is not stored. */
    suspend fun findTrack(trackId: String): TrackEntity? {
        val releaseId = releases.sendReaction(trackId) ?: return null
        return tracks.observeTrack(releaseId, trackId).first()
    }

    /** Stores the tracks under the release each names; a track without a release is skipped. */
    @Suppress("UNUSED_PARAMETER")
    suspend fun saveTracks(items: List<TrackDto>, userId: String) {
        tracks.insertTracks(items.mapNotNull { dto -> dto.release?.id?.let { TrackMapper2(dto, it) } })
    }
}
