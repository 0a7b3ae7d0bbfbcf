/*
 * Room access to the bookmarks table and the userbookmarks link table, whose rows pair a bookmark
 * id with an owner id. The @Transaction methods chain deletes and REPLACE inserts so bookmark rows
 * and their links change together.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.database.entity.BookmarkEntity
import app.database.entity.UserBookmarkEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface BookmarkDao {
    @Query("SELECT * FROM bookmarks WHERE organizationId = :organizationId AND id = :bookmarkId")
    fun observeBookmark(organizationId: String?, bookmarkId: String?): Flow<BookmarkEntity>?

    @Query("SELECT * FROM bookmarks WHERE id = :bookmarkId")
    suspend fun getBookmark(bookmarkId: String?): BookmarkEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertBookmark(bookmarkEntity: BookmarkEntity?)

    @Query("DELETE FROM bookmarks WHERE organizationId = :organizationId AND id = :id")
    suspend fun deleteBookmark(organizationId: String?, id: String?)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertBookmarkEntity(bookmarkEntity: UserBookmarkEntity)

    @Transaction
    suspend fun updateBookmark(organizationId: String, bookmark: BookmarkEntity) {
        insertBookmark(bookmark)
        insertBookmarkEntity(UserBookmarkEntity(bookmark.id, organizationId))
    }

    @Query(
        "SELECT * FROM bookmarks"
                + " WHERE organizationId = :userId"
                + " AND (:bookmarkId IS NULL OR id = :bookmarkId)"
    )
    /**
     * A null bookmarkId drops the id filter and streams every bookmark whose organizationId equals
     * the userId argument; a non-null id narrows it to that one row.
     */
    fun observeBookmarks(userId: String?, bookmarkId: String?): Flow<List<BookmarkEntity?>?>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertBookmarks(bookmarks: List<BookmarkEntity?>)

    /**
     * Finds its targets through userbookmarks, so it only works while those links still exist,
     * which is why replaceBookmarkList runs it before deleteBookmarksInBatch.
     */
    @Query("DELETE FROM bookmarks WHERE organizationId = :organizationId AND id IN (SELECT bookmarkId FROM userbookmarks WHERE userId = :userId)")
    suspend fun deleteBookmarksOfUser(organizationId: String, userId: String)

    @Query("DELETE FROM userbookmarks WHERE userId = :userId AND bookmarkId IN (SELECT id FROM bookmarks WHERE organizationId = :organizationId)")
    suspend fun deleteBookmarksInBatch(organizationId: String, userId: String)

    /**
     * Removes the bookmark row with this id.
     */
    @Query("DELETE FROM bookmark WHERE bookmark_id = :bookmarkId")
    suspend fun deleteBookmarkById(bookmarkId: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertBookmarkEntities(userBookmarks: ArrayList<UserBookmarkEntity>)

    @Transaction
    suspend fun replaceBookmarkList(
        organizationId: String,
        userId: String,
        bookmarks: List<BookmarkEntity?>
    ) {
        // For example, links to A and B with a new list of B and C: rows A and B go, B and C are
        // upserted, the user's links in this organization are cleared, then links for B and C are
        // written.
        deleteBookmarksOfUser(organizationId, userId)
        upsertBookmarks(bookmarks)
        deleteBookmarksInBatch(organizationId, userId)
        insertBookmarkEntities(
            ArrayList(
                bookmarks.map { UserBookmarkEntity(it!!.id, organizationId) },
            ),
        )
    }

    @Transaction
    suspend fun saveBookmarkWithNote(
        userId: String,
        bookmark: BookmarkEntity,
        bookmarkId: String
    ) {
        // Clears any row under bookmarkId through both delete queries, with userId passed as the
        // organization, then writes the new bookmark and its link; bookmark.id need not equal
        // bookmarkId.
        deleteBookmarkById(bookmarkId)
        deleteBookmark(
            userId,
            bookmarkId,
        )
        insertBookmark(bookmark)
        insertBookmarkEntity(
            UserBookmarkEntity(
                bookmark.id,
                userId,
            ),
        )
    }
}
