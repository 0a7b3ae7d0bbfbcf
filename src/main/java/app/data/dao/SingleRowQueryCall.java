package app.data.dao;

import android.database.Cursor;

import app.database.converter.Converters;
import app.database.entity.BookmarkEntity;

import java.time.OffsetDateTime;
import java.util.concurrent.Callable;

/**
 * Reads at most one row. Variant 0 needs a DatabaseContext owner and returns a bookmark, while
 * others need an AppDatabase and return a boolean.
 */
public final class SingleRowQueryCall implements Callable {
    public final int variant;
    public final Object owner;
    public final y0.s_2 query;

    public SingleRowQueryCall(Object owner, y0.s_2 query, int variant) {
        this.variant = variant;
        this.owner = owner;
        this.query = query;
    }

    @Override
    public final Object call() {
        // 0: a single bookmark (or null), otherwise a boolean of the first column
        switch (this.variant) {
            case 0: {
                DatabaseContext bookmarkDao = (DatabaseContext) this.owner;
                Cursor cursor = A0.b_2.b(bookmarkDao.database, this.query, false);
                BookmarkEntity bookmark = null;
                try {
                    int bookmarkIdIndex = A0.a_2.b(cursor, "bookmark_id");
                    int entityTypeIndex = A0.a_2.b(cursor, "entity_type");
                    int entityIdIndex = A0.a_2.b(cursor, "entity_id");
                    int noteIndex = A0.a_2.b(cursor, "note");
                    int addedIndex = A0.a_2.b(cursor, "added");
                    int positionTypeIndex = A0.a_2.b(cursor, "position_type");
                    int positionIndex = A0.a_2.b(cursor, "position");
                    int selectorIndex = A0.a_2.b(cursor, "reader_position_selector");
                    int ratioIndex = A0.a_2.b(cursor, "reader_position_ratio");
                    // Only the first row is mapped. Further rows are ignored, and no row leaves
                    // the result null.
                    if (cursor.moveToFirst()) {
                        String bookmarkId = cursor.getString(bookmarkIdIndex);
                        String entityType = cursor.getString(entityTypeIndex);
                        String entityId = cursor.getString(entityIdIndex);
                        String note = cursor.isNull(noteIndex) ? null : cursor.getString(noteIndex);
                        String added = cursor.isNull(addedIndex) ? null : cursor.getString(addedIndex);
                        OffsetDateTime addedTime = Converters.toOffsetDateTime(added);
                        String positionType = cursor.isNull(positionTypeIndex) ? null : cursor.getString(positionTypeIndex);
                        Integer position = cursor.isNull(positionIndex) ? null : Integer.valueOf(cursor.getInt(positionIndex));
                        String selector = cursor.isNull(selectorIndex) ? null : cursor.getString(selectorIndex);
                        Float ratio = cursor.isNull(ratioIndex) ? null : Float.valueOf(cursor.getFloat(ratioIndex));
                        bookmark = new BookmarkEntity(bookmarkId, entityType, entityId, note, addedTime, positionType, position, selector, ratio);
                    }
                } finally {
                    cursor.close();
                    // Variant 0 calls m() here, after closing the cursor, so finalize leaves it
                    // out for this variant.
                    this.query.m();
                }
                return bookmark;
            }
            default: {
                Cursor cursor = A0.b_2.b(((AppDatabase) this.owner).database, this.query, false);
                try {
                    // No row gives false, and any non-zero value gives true.
                    return cursor.moveToFirst() ? Boolean.valueOf(cursor.getInt(0) != 0) : Boolean.FALSE;
                } finally {
                    cursor.close();
                }
            }
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Only variant 1 calls m() here, since variant 0 already did so in call().
        switch (this.variant) {
            case 1:
                this.query.m();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
