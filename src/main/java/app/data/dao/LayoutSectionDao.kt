/*
 * Replaces layout sections per reference id by deleting, then inserting, inside one transaction.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import app.database.entity.LayoutSectionEntity

/**
 * Data access for layout sections.
 */
@Dao
interface LayoutSectionDao {
    @Insert
    suspend fun insertLayoutSections(sections: List<LayoutSectionEntity>)

    /**
     * One id matches either column, so a page and a hero that share an id are both cleared.
     */
    @Query("DELETE FROM Layout_Sections WHERE page_id = :referenceId OR hero_id = :referenceId")
    suspend fun deleteLayoutSections(referenceId: String)


    @Transaction
    suspend fun replaceLayoutSections(referenceId: String, sections: List<LayoutSectionEntity>){
        deleteLayoutSections(referenceId)
        insertLayoutSections(sections)
    }
}
