/*
 * Stores a playback speed per item by wrapping the item id and speed in a PlaybackSpeedEntity and
 * passing it to the database's playback speed DAO.
 */
package playback

import app.database.entity.PlaybackSpeedEntity
import app.store.SessionStore
import no.rensavo.data.common.db.BeatDatabase

internal class PlaybackLocalDataSource(
    private val database: BeatDatabase,
    private val sessionStore: SessionStore
) {

    internal val playbackDao = database.playbackSpeedDao();

    suspend fun setPlaybackSpeed(itemId: String, speed: Float) {
        return playbackDao.savePlaybackSpeed(PlaybackSpeedEntity(itemId, speed))
    }
}
