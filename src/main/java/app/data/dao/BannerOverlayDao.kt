/*
 * Room access to the banner_overlays table: a Flow of all rows that emits again whenever the table
 * changes, plus a replace that swaps rows by bannerId.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.database.entity.BannerOverlayEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface BannerOverlayDao {
    @Query("SELECT * FROM banner_overlays")
    fun observeBannerOverlays(): Flow<List<BannerOverlayEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertBannerOverlays(bannerOverlays: List<BannerOverlayEntity>)

    @Query("DELETE FROM banner_overlays WHERE bannerId IN (:bannerIds)")
    suspend fun deleteBannerOverlays(bannerIds: ArrayList<String>)

    @Transaction
    suspend fun replaceBannerOverlays(bannerOverlays: List<BannerOverlayEntity>) {
        // Deleting by bannerId first clears every row carrying those ids; @Transaction commits
        // delete and insert together, and a failing insert rolls the delete back.
        deleteBannerOverlays(ArrayList(bannerOverlays.map { it.bannerId }))
        insertBannerOverlays(bannerOverlays)
    }
}
