package app.release

import android.net.Uri
import app.database.entity.TrackProgressRecord

object TrackRatings {

    /**
     * Reads the position ratio of the first track from whichever position changed last.
     */
    @JvmStatic
    fun findTrackRating(tracks: List<TrackProgressRecord>): ReleaseReaderProgress? = tracks.firstOrNull()?.run {
        // Only the first track is read; a tie or a null remote time uses the local ratio.
        if (compareValues(localPositionChangedAt, remotePositionChangedAt) < 0) remotePositionRatio else localPositionRatio
    }?.let { progressRatio -> ReleaseReaderProgress(progressRatio) }

    /**
     * A null uri is false; the scheme must be content and the authority media.
     */
    @JvmStatic
    fun isMediaStoreUri(uri: Uri?): Boolean =
        uri != null && "content" == uri.scheme && "media" == uri.authority
}
