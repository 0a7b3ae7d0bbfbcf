/*
 * Runs a Room query and turns every cursor row into an entity list. The variant chooses between
 * bookmark rows, read from a BookmarkDao2 database, and release rows, read from a ReleaseDao
 * database. Column indexes are looked up by name once before the loop, so a missing column throws
 * before any row is read. Nullable columns are checked with isNull before reading, and date
 * strings pass through Converters. The cursor is closed in finally after each run, and the query
 * itself is released only from finalize.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import android.database.Cursor;

import app.database.converter.Converters;
import app.database.entity.BookmarkEntity;
import app.database.entity.ReleaseEntity;
import app.database.entity.SeriesEntryEntity;

import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Runs one query and maps every row, with the variant picking both the mapping and the owner type.
 * Variant 0 needs a BookmarkDao2 owner and any other value an ReleaseDao, or the cast throws
 * ClassCastException.
 */
public final class MultiRowQueryCall implements Callable {
    /**
     * Selects the branch in call(). Only 0 is special, and every other value takes the release
     * path.
     */
    public final int variant;
    /**
     * DAO whose database field is queried. Its type must match the variant.
     */
    public final Object owner;
    /**
     * call() does not release this query, so it stays usable when call() runs more than once.
     */
    public final RoomSQLiteQuery query;

    public MultiRowQueryCall(Object owner, RoomSQLiteQuery query, int variant) {
        this.variant = variant;
        this.owner = owner;
        this.query = query;
    }

    @Override
    public final Object call() {
        // 0: bookmark rows, otherwise release rows
        switch (this.variant) {
            case 0: {
                BookmarkDao2 bookmarkDao = (BookmarkDao2) this.owner;
                Cursor cursor = DBUtil.query(bookmarkDao.database, this.query, false);
                ArrayList<BookmarkEntity> list;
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
                    // getCount sizes the list up front. An empty result gives an empty list, never
                    // null.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // bookmark_id, entity_type and entity_id are read without isNull checks,
                        // unlike the six later columns.
                        String bookmarkId = cursor.getString(bookmarkIdIndex);
                        String entityType = cursor.getString(entityTypeIndex);
                        String entityId = cursor.getString(entityIdIndex);
                        String note = cursor.isNull(noteIndex) ? null : cursor.getString(noteIndex);
                        String added = cursor.isNull(addedIndex) ? null : cursor.getString(addedIndex);
                        // When the added column is NULL, Converters.toOffsetDateTime receives
                        // null.
                        OffsetDateTime addedTime = Converters.toOffsetDateTime(added);
                        String positionType = cursor.isNull(positionTypeIndex) ? null : cursor.getString(positionTypeIndex);
                        // Boxing after an isNull check keeps NULL apart from 0, which getInt alone
                        // cannot show.
                        Integer position = cursor.isNull(positionIndex) ? null : Integer.valueOf(cursor.getInt(positionIndex));
                        String selector = cursor.isNull(selectorIndex) ? null : cursor.getString(selectorIndex);
                        Float ratio = cursor.isNull(ratioIndex) ? null : Float.valueOf(cursor.getFloat(ratioIndex));
                        list.add(new BookmarkEntity(bookmarkId, entityType, entityId, note, addedTime, positionType, position, selector, ratio));
                    }
                } finally {
                    cursor.close();
                }
                return list;
            }
            default: {
                ReleaseDao releaseDao = (ReleaseDao) this.owner;
                Cursor cursor = DBUtil.query(releaseDao.database, this.query, false);
                ArrayList<ReleaseEntity> list;
                try {
                    int releaseIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "release_id");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int copyrightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "copyright");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int languageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "language");
                    int originalTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "original_title");
                    int releaseDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "release_date");
                    int availableFromIndex = CursorUtil.getColumnIndexOrThrow(cursor, "media_available_from");
                    int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    int seriesIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "series_id");
                    int releaseNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "release_number");
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // release_id, title and type are read without null checks, and every later
                        // column except series_id is read through isNull.
                        String releaseId = cursor.getString(releaseIdIndex);
                        String title = cursor.getString(titleIndex);
                        String type = cursor.getString(typeIndex);
                        // Declared inside the loop, so it is null for each row until a non-null
                        // release_number sets it.
                        Integer releaseNumber = null;
                        String copyright = cursor.isNull(copyrightIndex) ? null : cursor.getString(copyrightIndex);
                        String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                        String language = cursor.isNull(languageIndex) ? null : cursor.getString(languageIndex);
                        String originalTitle = cursor.isNull(originalTitleIndex) ? null : cursor.getString(originalTitleIndex);
                        String releaseDateText = cursor.isNull(releaseDateIndex) ? null : cursor.getString(releaseDateIndex);
                        LocalDate releaseDate = Converters.toLocalDate(releaseDateText);
                        OffsetDateTime availableFrom = Converters.toOffsetDateTime(cursor.isNull(availableFromIndex) ? null : cursor.getString(availableFromIndex));
                        String url = cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex);
                        SeriesEntryEntity seriesEntryEntity;
                        // A series entry is built when either column is non-null. For example,
                        // series_id "S1" with a NULL number gives an entry with a null number, and
                        // both NULL gives no entry at all.
                        if (cursor.isNull(seriesIdIndex) && cursor.isNull(releaseNumberIndex)) {
                            seriesEntryEntity = null;
                        } else {
                            // series_id has no isNull check here, so a NULL id with number 3 gives
                            // an entry whose id is null and whose number is 3.
                            String seriesId = cursor.getString(seriesIdIndex);
                            if (!cursor.isNull(releaseNumberIndex)) {
                                releaseNumber = cursor.getInt(releaseNumberIndex);
                            }
                            seriesEntryEntity = new SeriesEntryEntity(seriesId, releaseNumber);
                        }
                        list.add(new ReleaseEntity(releaseId, title, type, copyright, description, language, originalTitle, releaseDate, availableFrom, url, seriesEntryEntity));
                    }
                } finally {
                    cursor.close();
                }
                return list;
            }
        }
    }

    @Override
    public final void finalize() {
        // Both branches release the query, so every variant returns it to Room's pool once this
        // object is collected.
        switch (this.variant) {
            case 0:
                this.query.release();
                return;
            default:
                this.query.release();
                return;
        }
    }
}
