/*
 * Turns per-track progress records into a release's duration and position, and picks between local
 * and remote progress. Each comparison takes remote only when the local time sorts strictly
 * earlier; compareValues puts null first, so two nulls keep local.
 */
package app.release

import app.mapping.AccessEntryFactory
import app.database.entity.ReleaseTrackProgressRecord
import app.database.entity.TrackProgressRecord
import playback.TrackProgress

object TrackSummaries {

    /**
     * Sums the durations of all tracks and the playback progress up to the most recently played track.
     */
    @JvmStatic
    fun summarizeTracks(tracks: List<TrackProgressRecord>): ReleasePlaybackProgress? {
        // An empty list gives null, not zero progress.
        if (tracks.isEmpty()) return null
        var total: Int? = null
        var playbackPosition = 0
        var duration = 0
        var latestPlayedTrack: TrackProgressRecord? = null

        for (track in tracks) {
            // Despite its name, this holds the later of the two change times.
            val localPositionChangedAt =
                if (compareValues(track.localPositionChangedAt, track.remotePositionChangedAt) < 0) track.remotePositionChangedAt else track.localPositionChangedAt

            val previousLocationChangedAt = latestPlayedTrack?.let {
                if (compareValues(it.localPositionChangedAt, it.remotePositionChangedAt) < 0) it.remotePositionChangedAt else it.localPositionChangedAt
            }

            // A track whose position changed later than the latest one so far becomes the latest played track.
            if (localPositionChangedAt != null &&
                (previousLocationChangedAt == null || previousLocationChangedAt.isBefore(localPositionChangedAt))
            ) {
                // Adds the durations gathered since the previous latest track, so total equals the
                // summed durations of all tracks listed before this one.
                total = total?.plus(playbackPosition) ?: playbackPosition
                playbackPosition = 0
                latestPlayedTrack = track
            }
            duration += track.track.duration
            playbackPosition += track.track.duration
        }

        latestPlayedTrack?.let {
            val position = if (compareValues(
                    it.localPositionChangedAt,
                    it.remotePositionChangedAt
                ) < 0
            ) it.remotePosition else it.localPosition
            // A null position leaves total at those preceding durations.
            position?.let { pos ->
                total = total?.plus(pos) ?: pos
            }
        }

        // Durations 100, 200 and 300, with the middle track changed last, give duration 600 and
        // position 100 plus that track's position; with no change times, position is null.
        return ReleasePlaybackProgress(
            duration = duration,
            position = total
        )
    }

    /**
     * Maps whichever of the two records changed its position last.
     */
    @JvmStatic
    fun selectNewerItem(local: ReleaseTrackProgressRecord?, remote: ReleaseTrackProgressRecord?): TrackProgress? {
        // Ties and two null times choose the local record.
        return if (compareValues(
                local?.trackProgress?.localPositionChangedAt,
                remote?.trackProgress?.remotePositionChangedAt
            ) < 0
        ) {
            remote?.let { AccessEntryFactory.DurationMapper.invoke(it) }
        } else {
            local?.let { AccessEntryFactory.PlaybackPositionMapper.invoke(it) }
        }
    }

}
