/*
 * Carries either a bookmark insert or a release query as one Callable selected by kind. The write
 * branch wraps the insert in a transaction, so it commits only on success. The read branch maps
 * each cursor row to a ReleaseEntity, converting date text through the DAO's Converters and
 * building a nested SeriesEntryEntity from the series columns. The RoomSQLiteQuery is not released
 * after a read, so the callable can run more than once, and finalize() gives the query back.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import kotlin.Unit;
import android.database.Cursor;
import app.database.converter.Converters;
import app.database.entity.ReleaseEntity;
import app.database.entity.SeriesEntryEntity;
import app.database.entity.UserBookmarkEntity;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Kind 0 takes a BookmarkDao2 owner with a UserBookmarkEntity, and any other kind a ReleaseDao
 * with a RoomSQLiteQuery query. finalize calls m only for kind 1, so the reading kind is built as 1.
 */
public final class ReleaseCallable2 implements Callable<Object> {
    public final int kind;
    public final Object owner;
    public final Object argument;

    public ReleaseCallable2(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    // Kind 0 inserts a bookmark, any other kind reads the releases of a query.
    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                BookmarkDao2 dao = (BookmarkDao2) this.owner;
                RoomDatabase database = dao.database;
                database.beginTransaction();
                try {
                    dao.userBookmarkInsertAdapter.insert((UserBookmarkEntity) this.argument);
                    database.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
            default: {
                ReleaseDao dao = (ReleaseDao) this.owner;
                RoomDatabase database = dao.database;
                Converters converters = dao.converters;
                // Column indexes are looked up by name once, before the loop.
                // getColumnIndexOrThrow throws if the query leaves out any of these columns, so
                // the SQL must select every release column listed here.
                Cursor cursor = DBUtil.query(database, (RoomSQLiteQuery) this.argument, false);
                ArrayList<ReleaseEntity> result;
                try {
                    int releaseIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "release_id");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int copyrightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "copyright");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int languageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "language");
                    int originalTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "original_title");
                    int releaseDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "release_date");
                    int mediaAvailableFromIndex = CursorUtil.getColumnIndexOrThrow(cursor, "media_available_from");
                    int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    int seriesIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "series_id");
                    int releaseNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "release_number");
                    // Presized to the row count; a query with no rows yields an empty list.
                    result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String releaseId = cursor.getString(releaseIdIndex);
                        String title = cursor.getString(titleIndex);
                        String type = cursor.getString(typeIndex);
                        // Reset to null for every row, so a number read from an earlier row never
                        // carries into a later row's series entry.
                        Integer releaseNumber = null;
                        // Nullable columns go through isNull first, while release_id, title and
                        // type are read directly.
                        String copyright = cursor.isNull(copyrightIndex) ? null : cursor.getString(copyrightIndex);
                        String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                        String language = cursor.isNull(languageIndex) ? null : cursor.getString(languageIndex);
                        String originalTitle = cursor.isNull(originalTitleIndex) ? null : cursor.getString(originalTitleIndex);
                        String releaseDateText = cursor.isNull(releaseDateIndex) ? null : cursor.getString(releaseDateIndex);
                        // The converters receive null for a NULL date column, so their result
                        // decides whether the entity gets a date.
                        LocalDate releaseDate = converters.toLocalDate(releaseDateText);
                        OffsetDateTime mediaAvailableFrom = converters.toOffsetDateTime(cursor.isNull(mediaAvailableFromIndex) ? null : cursor.getString(mediaAvailableFromIndex));
                        String url = cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex);
                        SeriesEntryEntity series;
                        // series is null only when both series columns are NULL; if either has a
                        // value, an entry is built. For series_id 's1' with a NULL release_number
                        // the row gets SeriesEntryEntity('s1', null). For a NULL series_id with
                        // release_number 3 it gets a null id with 3.
                        if (cursor.isNull(seriesIdIndex) && cursor.isNull(releaseNumberIndex)) {
                            series = null;
                        } else {
                            String seriesId = cursor.getString(seriesIdIndex);
                            if (!cursor.isNull(releaseNumberIndex)) {
                                releaseNumber = cursor.getInt(releaseNumberIndex);
                            }
                            series = new SeriesEntryEntity(seriesId, releaseNumber);
                        }
                        result.add(new ReleaseEntity(releaseId, title, type, copyright, description, language, originalTitle, releaseDate, mediaAvailableFrom, url, series));
                    }
                } finally {
                    // Closing the cursor leaves the query held; it is released only in finalize().
                    cursor.close();
                }
                return result;
            }
        }
    }

    // Releases the query held by the reading kind once this callable is collected.
    @Override
    public void finalize() throws Throwable {
        // Kind 1 is the only kind whose query is released here; kind 0 holds an entity, not a
        // query.
        switch (this.kind) {
            case 1:
                ((RoomSQLiteQuery) this.argument).release();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
