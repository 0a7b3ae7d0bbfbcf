/*
 * Declares Room reads and writes over banner_group rows, typed as NorleRelEntity, plus a layout
 * stream of SectionNorleRelBannerRecord values for a user.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.database.entity.NorleRelEntity
import app.database.entity.SectionNorleRelBannerRecord
import kotlinx.coroutines.flow.Flow

/**
 * Banner groups and the home layout that places them.
 */
@Dao
interface SeriesCatalogDao {
    /**
     * The Flow emits null while no row has that id and emits again when banner_group changes.
     */
    @Query("SELECT banner_group.* FROM banner_group WHERE banner_group.banner_group_id = :norleRelId")
    fun getNorleRel(norleRelId: String): Flow<NorleRelEntity?>

    /**
     * REPLACE overwrites any row whose key clashes, so inserting a group again updates it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertBannerGroups(bannerGroups: List<NorleRelEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertNorleRel(group: NorleRelEntity)

    fun observeBannerLayout(userId: String?): Flow<List<SectionNorleRelBannerRecord>>
}
