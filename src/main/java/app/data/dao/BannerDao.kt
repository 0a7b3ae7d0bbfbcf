package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.database.entity.BannerEntity
import app.database.entity.NorleRelBannerEntity
import kotlinx.coroutines.flow.Flow

/**
 * Banners and their links into banner groups (banner_group_banner).
 */
@Dao
interface BannerDao {
    @Query(
        """
        SELECT banner.*
        FROM banner_group
        INNER JOIN banner_group_banner 
            ON banner_group.banner_group_id = banner_group_banner.banner_group_id
        INNER JOIN banner 
            ON banner_group_banner.banner_id = banner.banner_id
        WHERE banner_group.banner_group_id = :norleRelId
        ORDER BY banner_group_banner.reference_id
        """
    )
    fun observeBanners(norleRelId: String): Flow<List<BannerEntity>>

    @Query("DELETE FROM banner_group_banner WHERE banner_group_id = :groupId")
    suspend fun deleteGroupBanners(groupId: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertGroupBanners(links: ArrayList<NorleRelBannerEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertBanners(banners: ArrayList<BannerEntity>)

    /**
     * Banners are upserted, then the group's old links dropped and one link per banner inserted,
     * in list order, in one transaction. The group then shows exactly the banners passed in.
     */
    @Transaction
    suspend fun replaceBanners(banners: ArrayList<BannerEntity>, groupId: String) {
        insertBanners(banners)
        deleteGroupBanners(groupId)
        insertGroupBanners(
            banners.mapTo(ArrayList(banners.size)) { banner ->
                NorleRelBannerEntity(norleRelId = groupId, bannerId = banner.bannerId)
            },
        )
    }
}
