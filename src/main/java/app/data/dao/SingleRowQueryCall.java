/*
 * Reads at most the first row of a Room query. Variant 0 maps that row to a BookmarkEntity,
 * returns null when the query is empty, and releases the query right after closing the cursor, so
 * each variant 0 object serves one call(). Other variants return whether the first column is
 * non-zero and leave the query open. Variant 1 releases it in finalize.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import android.database.Cursor;

import app.database.converter.Converters;
import app.database.entity.BookmarkEntity;

import java.time.OffsetDateTime;
import java.util.concurrent.Callable;

/**
 * Reads at most one row. Variant 0 needs a BookmarkDao2 owner and returns a bookmark, while
 * others need an ReleaseDao and return a boolean.
 */
public final class SingleRowQueryCall implements Callable {
    public final int variant;
    public final Object owner;
    public final RoomSQLiteQuery query;

    public SingleRowQueryCall(Object owner, RoomSQLiteQuery query, int variant) {
        this.variant = variant;
        this.owner = owner;
        this.query = query;
    }

    @Override
    public final Object call() {
        // 0: a single bookmark (or null), otherwise a boolean of the first column
        switch (this.variant) {
            case 0: {
                BookmarkDao2 bookmarkDao = (BookmarkDao2) this.owner;
                Cursor cursor = DBUtil.query(bookmarkDao.database, this.query, false);
                // Starts as null, so an empty cursor returns null.
                BookmarkEntity bookmark = null;
                try {
                    int bookmarkIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bookmark_id");
                    int entityTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "entity_type");
                    int entityIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "entity_id");
                    int noteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "note");
                    int addedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "added");
                    int positionTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position_type");
                    int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
                    int selectorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reader_position_selector");
                    int ratioIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reader_position_ratio");
                    // Only the first row is read, and any further rows are ignored.
                    if (cursor.moveToFirst()) {
                        String bookmarkId = cursor.getString(bookmarkIdIndex);
                        String entityType = cursor.getString(entityTypeIndex);
                        String entityId = cursor.getString(entityIdIndex);
                        String note = cursor.isNull(noteIndex) ? null : cursor.getString(noteIndex);
                        String added = cursor.isNull(addedIndex) ? null : cursor.getString(addedIndex);
                        OffsetDateTime addedTime = Converters.toOffsetDateTime(added);
                        String positionType = cursor.isNull(positionTypeIndex) ? null : cursor.getString(positionTypeIndex);
                        // Boxing after an isNull check keeps a NULL position apart from 0.
                        Integer position = cursor.isNull(positionIndex) ? null : Integer.valueOf(cursor.getInt(positionIndex));
                        String selector = cursor.isNull(selectorIndex) ? null : cursor.getString(selectorIndex);
                        Float ratio = cursor.isNull(ratioIndex) ? null : Float.valueOf(cursor.getFloat(ratioIndex));
                        bookmark = new BookmarkEntity(bookmarkId, entityType, entityId, note, addedTime, positionType, position, selector, ratio);
                    }
                } finally {
                    cursor.close();
                    // Variant 0 calls release() here, after closing the cursor, so finalize leaves it
                    // out for this variant.
                    this.query.release();
                }
                return bookmark;
            }
            default: {
                Cursor cursor = DBUtil.query(((ReleaseDao) this.owner).database, this.query, false);
                try {
                    // A first column of 1 gives true. 0, NULL or no row gives false.
                    return cursor.moveToFirst() ? Boolean.valueOf(cursor.getInt(0) != 0) : Boolean.FALSE;
                } finally {
                    cursor.close();
                }
            }
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Only variant 1 calls release() here, since variant 0 already did so in call().
        switch (this.variant) {
            case 1:
                this.query.release();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
