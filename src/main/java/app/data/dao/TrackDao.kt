/*
 * Manages the tracks of releases through bulk upserts, replacement and deletion per release. Its
 * queries emit Flows of single tracks, counts, or tracks joined with a user's progress.
 * Replacement deletes every track of the release before upserting, inside one transaction. The
 * progress queries left-join progress rows of entity type 'track', so a track is returned whether
 * or not it has progress.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import app.database.entity.TrackEntity
import app.database.entity.TrackProgressRecord
import kotlinx.coroutines.flow.Flow

/**
 * Data access for track assets.
 */
@Dao
interface TrackDao {
    @Upsert
    suspend fun insertTracks(tracks: List<TrackEntity>)

    @Query("SELECT track_id FROM Tracks WHERE release_id = :releaseId")
    suspend fun getTrackIds(releaseId: String): List<String>

    @Query("DELETE FROM Tracks WHERE track_id = :trackId")
    suspend fun deleteTrackById(trackId: String)

    /**
     * Tracks of the release that are absent from the new list are gone afterwards; an empty list
     * leaves the release with no tracks.
     */
    @Transaction
    suspend fun replaceTracksForRelease(releaseId: String, tracks: List<TrackEntity>) {
        deleteReleaseTracks(releaseId)
        insertTracks(tracks)
    }

    @Query("DELETE FROM Tracks WHERE release_id = :releaseId")
    suspend fun deleteReleaseTracks(releaseId: String)

    /**
     * Because the release is also checked, an id from another release in the list deletes nothing.
     */
    @Query("DELETE FROM Tracks WHERE release_id = :releaseId AND track_id IN (:trackIds)")
    suspend fun deleteTracks(releaseId: String, trackIds: List<String>)

    @Query("""
    SELECT * FROM Tracks 
    WHERE release_id = :releaseId 
    AND track_id = :trackId
    """)
    fun observeTrack(releaseId: String, trackId: String): Flow<TrackEntity?>

    /** The release's tracks with the user's playback progress (tracks without progress have nulls). */
    @Query("""
        SELECT track.*, media_progress.local_position, media_progress.local_position_ratio,
            media_progress.local_position_changed_at, media_progress.remote_position,
            media_progress.remote_position_ratio, media_progress.remote_position_changed_at
        FROM track
        LEFT JOIN media_progress ON track.track_id = media_progress.entity_id
            AND media_progress.user_id = :userId AND media_progress.entity_type = 'track'
        WHERE release_id = :releaseId
        ORDER BY track.reference_id
    """)
    /**
     * A null userId makes the join compare against NULL, which is never true, so every track comes
     * back with all progress columns null.
     */
    fun loadTracksWithPlaybackProgress(userId: String?, releaseId: String): Flow<List<TrackProgressRecord>>

    /** The same, for the tracks of all of [releaseIds]. */
    @Query("""
        SELECT track.*, media_progress.local_position, media_progress.local_position_ratio,
            media_progress.local_position_changed_at, media_progress.remote_position,
            media_progress.remote_position_ratio, media_progress.remote_position_changed_at
        FROM track
        LEFT JOIN media_progress ON track.track_id = media_progress.entity_id
            AND media_progress.user_id = :userId AND media_progress.entity_type = 'track'
        WHERE release_id IN (:releaseIds)
        ORDER BY track.reference_id
    """)
    fun loadTrackProgresses(userId: String, releaseIds: List<String>): Flow<List<TrackProgressRecord>>

    @Query("SELECT COUNT(track_id) FROM Tracks WHERE release_id = :releaseId")
    suspend fun countTracks(releaseId: String): Int

    /**
     * Same count as countTracks, but re-emitted whenever the queried table changes.
     */
    @Query("SELECT COUNT(track_id) FROM Tracks WHERE release_id = :releaseId")
    fun observeTrackCountForRelease(releaseId: String): Flow<Int>

    @Query("""
        SELECT * FROM Tracks 
        WHERE deleted = 0 
        AND release_id = :releaseId 
        AND track_id IN (:trackIds)
        ORDER BY index_number ASC
    """)
    /**
     * Skips rows flagged as deleted and orders by index number, not by the order of trackIds.
     */
    fun observeTracks(releaseId: String, trackIds: List<String>): Flow<List<TrackEntity>>

}
