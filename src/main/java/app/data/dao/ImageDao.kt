/*
 * Reads and writes rows in the images table, where each row belongs to an owner identified by the
 * pair entityId plus entityType. Room generates the implementation. The observe queries return
 * Flows that emit again whenever the table changes, and most of them narrow the rows further by a
 * fixed type string such as 'cover' or 'thumb'. Writes go through insertImages or replaceImages;
 * replaceImages clears an owner's rows and inserts the new set inside one transaction.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.database.entity.ImageEntity
import app.media.model.EntityType
import kotlinx.coroutines.flow.Flow

@Dao
interface ImageDao2 {

    /**
     * On a key clash the incoming row overwrites the stored one instead of aborting the batch.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertImages(images: List<ImageEntity>)

    /**
     * Matches a type string the caller passes in. There is no ORDER BY, so when several rows
     * match, SQLite decides which one LIMIT 1 keeps; the Flow emits null when none match.
     */
    @Query(
        """
        SELECT * FROM images
        WHERE entityId = :entityId
          AND type = :imageType
          AND entityType = :entityType
        LIMIT 1
        """
    )
    fun observeImage(entityId: String, imageType: String, entityType: EntityType): Flow<ImageEntity?>

    @Query("""SELECT * FROM images WHERE entityId = :entityId AND entityType = :entityType""")
    fun observeImages(entityId: String, entityType: EntityType): Flow<List<ImageEntity>>

    @Query(
        """
        SELECT * FROM images
        WHERE entityId = :entityId
          AND entityType = :entityType
          AND type = 'cover'
        LIMIT 1
    """
    )
    fun observeCover(entityId: String, entityType: EntityType): Flow<ImageEntity?>

    @Query(
        """
        SELECT * FROM images
        WHERE entityId = :entityId
          AND entityType = :entityType
          AND type = 'thumb'
    """
    )
    fun observeThumbnails(entityId: String, entityType: EntityType): Flow<List<ImageEntity>>

    /**
     * The result is typed as a list, but LIMIT 1 caps it at zero or one element.
     */
    @Query(
        """
        SELECT * FROM images
        WHERE entityId = :entityId
          AND entityType = :entityType
          AND type = 'banner'
        LIMIT 1
    """
    )
    fun observeBanner(entityId: String, entityType: EntityType): Flow<List<ImageEntity>>

    /**
     * Sorts ascending by pixel area, so a 100x200 image (20000) comes before a 300x300 one
     * (90000).
     */
    @Query(
        """
        SELECT * FROM images
        WHERE entityId = :entityId AND entityType = :entityType
        ORDER BY width * height 
    """
    )
    fun observeGallery(entityId: String, entityType: EntityType): Flow<List<ImageEntity>>

    /**
     * Type strings sort alphabetically, so 'banner' rows come before 'cover' rows.
     */
    @Query(
        """
        SELECT * FROM images
        WHERE entityId = :entityId AND entityType = :entityType
        ORDER BY type
    """
    )
    fun observePhotos(entityId: String, entityType: EntityType): Flow<List<ImageEntity>>

    @Query(
        """
        SELECT * FROM images
        WHERE entityId = :entityId
          AND entityType = :entityType
          AND type = 'cover_big'
        LIMIT 1
    """
    )
    fun observeArtwork(entityId: String, entityType: EntityType): Flow<ImageEntity?>

    @Query(
        """
        SELECT * FROM images
        WHERE entityId IN (:ids)
          AND entityType = :entityType
    """
    )
    fun observeImagesByIds(ids: List<String>, entityType: EntityType): Flow<List<ImageEntity>>

    @Query(
        """
        SELECT * FROM images
        WHERE entityId = :entityId
          AND entityType = :entityType
          AND type IN ('logo', 'hd_logo')
    """
    )
    fun observeLogos(entityId: String, entityType: EntityType): Flow<List<ImageEntity>>

    @Query(
        """
        SELECT * FROM images
        WHERE entityId = :entityId
          AND entityType = :entityType
          AND type = :imageType
    """
    )
    fun observeImagesByType(entityId: String, imageType: Int, entityType: EntityType): Flow<List<ImageEntity>>

    @Query(
        """
        SELECT * FROM images
        WHERE entityId = :entityId 
          AND entityType = :entityType
          AND type = 'screenshot'
    """
    )
    fun observeScreenshots(entityId: String, entityType: EntityType): Flow<List<ImageEntity>>

    @Query("DELETE FROM images WHERE entityId = :entityId AND entityType = :entityType")
    suspend fun deleteImages(entityId: String, entityType: EntityType)

    /**
     * Both steps commit together: if the insert throws, the delete rolls back. Passing an empty
     * list simply clears the owner's images.
     */
    @Transaction
    suspend fun replaceImages(entityId: String, entityType: EntityType, images: List<ImageEntity>) {
        deleteImages(entityId, entityType)
        insertImages(images)
    }

    /**
     * Sorted by SQLite's implicit rowid rather than by any declared column.
     */
    @Query(
        """
        SELECT * FROM images
        WHERE entityId = :entityId AND entityType = :entityType AND type = 'favorite'
        ORDER BY rowid
    """
    )
    fun observeFavorites(entityId: String, entityType: EntityType): Flow<List<ImageEntity>>
}
