/*
 * Stores artist rows (BannerEntity) and link rows (NorleRelBannerEntity) tying them to a release.
 * replaceReleaseArtists upserts the artists, removes the release's old links and inserts one link
 * per artist, all in one transaction.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.database.entity.BannerEntity
import app.database.entity.NorleRelBannerEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ReleaseArtistDao {
    @Query("SELECT * FROM release_artist_entity WHERE developerID = :releaseId")
    fun getReleaseArtists(releaseId: String): Flow<List<NorleRelBannerEntity>>

    @Query("DELETE FROM release_artist_entity WHERE developerID = :releaseId")
    suspend fun deleteReleaseArtists(releaseId: String)

    @Insert
    suspend fun insertReleaseArtists(artists: ArrayList<NorleRelBannerEntity>)

    @Transaction
    suspend fun replaceReleaseArtists(artists: ArrayList<BannerEntity>, releaseId: String) {
        // Artists are saved before linking; the following delete only touches the link table, so
        // artist rows remain.
        saveReleaseArtists(artists)
        deleteReleaseArtists(releaseId)
        // Link every saved artist to the release
        val linkedArtists = artists.mapTo(ArrayList(artists.size)) { artist -> NorleRelBannerEntity(
            norleRelId = releaseId,
            bannerId = artist.bannerId,
        ) }
        // Two artists in the list give two link rows with this release's id.
        insertReleaseArtists(linkedArtists)
    }

    /**
     * REPLACE overwrites any stored artist with the same key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveReleaseArtists(artists: ArrayList<BannerEntity>)
}
