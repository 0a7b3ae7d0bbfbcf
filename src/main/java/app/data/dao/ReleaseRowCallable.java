/*
 * Callable run by Room for two DAOs, chosen by kind. Kind 0 inserts a whole List of banner
 * overlays through BannerOverlayDaoImpl's insertion adapter inside one transaction and returns
 * Unit. Any other kind runs a ReleaseDao query and maps its first row to a ReleaseEntity,
 * converting dates through Converters and folding the series columns into a nested
 * SeriesEntryEntity. Only kind 1 treats the argument as a query to release in finalize.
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

import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Kind 0 writes a banner overlay list through BannerOverlayDaoImpl. Any other kind reads at most
 * one ReleaseEntity from a ReleaseDao query.
 */
public final class ReleaseRowCallable implements Callable {
    public final int kind;
    public final Object owner;
    public final Object argument;

    public ReleaseRowCallable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.owner = obj;
        this.argument = obj2;
    }

    @Override
    public void finalize() throws Throwable {
        // Kind 0's argument is a List, so casting it to RoomSQLiteQuery here would fail; only kind
        // 1 releases.
        switch (this.kind) {
            case 1:
                ((RoomSQLiteQuery) this.argument).release();
                return;
            default:
                super.finalize();
                return;
        }
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                BannerOverlayDaoImpl bannerOverlayDaoImpl = (BannerOverlayDaoImpl) this.owner;
                RoomDatabase database = bannerOverlayDaoImpl.database;
                database.beginTransaction();
                try {
                    // insert() receives the whole list inside one beginTransaction() ... endTransaction() bracket, rather than one
                    // bracket per element.
                    bannerOverlayDaoImpl.insertionAdapter.insert((List) this.argument);
                    // Reached only when every element was inserted without throwing; otherwise
                    // endTransaction() also discards the earlier inserts from the same list.
                    database.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
            default: {
                ReleaseDao releaseDao_Impl = (ReleaseDao) this.owner;
                RoomDatabase database = releaseDao_Impl.database;
                Converters converters = releaseDao_Impl.converters;
                Cursor cursor = DBUtil.query(database, (RoomSQLiteQuery) this.argument, false);
                try {
                    // All twelve columns must exist in the result, or getColumnIndexOrThrow throws
                    // before the cursor moves.
                    int indexOfReleaseId = CursorUtil.getColumnIndexOrThrow(cursor, "release_id");
                    int indexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int indexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int indexOfCopyright = CursorUtil.getColumnIndexOrThrow(cursor, "copyright");
                    int indexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int indexOfLanguage = CursorUtil.getColumnIndexOrThrow(cursor, "language");
                    int indexOfOriginalTitle = CursorUtil.getColumnIndexOrThrow(cursor, "original_title");
                    int indexOfReleaseDate = CursorUtil.getColumnIndexOrThrow(cursor, "release_date");
                    int indexOfMediaAvailableFrom = CursorUtil.getColumnIndexOrThrow(cursor, "media_available_from");
                    int indexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    int indexOfSeriesId = CursorUtil.getColumnIndexOrThrow(cursor, "series_id");
                    int indexOfReleaseNumber = CursorUtil.getColumnIndexOrThrow(cursor, "release_number");
                    if (cursor.moveToFirst()) {
                        String releaseId = cursor.getString(indexOfReleaseId);
                        String title = cursor.getString(indexOfTitle);
                        String type = cursor.getString(indexOfType);
                        String copyright = cursor.isNull(indexOfCopyright) ? null : cursor.getString(indexOfCopyright);
                        String description = cursor.isNull(indexOfDescription) ? null : cursor.getString(indexOfDescription);
                        String language = cursor.isNull(indexOfLanguage) ? null : cursor.getString(indexOfLanguage);
                        String originalTitle = cursor.isNull(indexOfOriginalTitle) ? null : cursor.getString(indexOfOriginalTitle);
                        String releaseDate = cursor.isNull(indexOfReleaseDate) ? null : cursor.getString(indexOfReleaseDate);
                        // getClass() throws NullPointerException if converters is null; the date
                        // conversions below are static calls.
                        converters.getClass();
                        // The release_date text goes through toLocalDate and media_available_from
                        // through toOffsetDateTime; a NULL column is passed to them as null.
                        LocalDate localDate = Converters.toLocalDate(releaseDate);
                        OffsetDateTime offsetDateTime = Converters.toOffsetDateTime(cursor.isNull(indexOfMediaAvailableFrom) ? null : cursor.getString(indexOfMediaAvailableFrom));
                        String url = cursor.isNull(indexOfUrl) ? null : cursor.getString(indexOfUrl);
                        // seriesEntry is null only when series_id and release_number are both
                        // NULL; otherwise it is built from series_id and a nullable release
                        // number. For example, series_id 'S1' with release_number NULL gives
                        // SeriesEntryEntity('S1', null), and with 3 it gives
                        // SeriesEntryEntity('S1', 3).
                        SeriesEntryEntity seriesEntry = (cursor.isNull(indexOfSeriesId) && cursor.isNull(indexOfReleaseNumber)) ? null : new SeriesEntryEntity(cursor.getString(indexOfSeriesId), cursor.isNull(indexOfReleaseNumber) ? null : Integer.valueOf(cursor.getInt(indexOfReleaseNumber)));
                        return new ReleaseEntity(releaseId, title, type, copyright, description, language, originalTitle, localDate, offsetDateTime, url, seriesEntry);
                    }
                    // No matching row yields null rather than an exception.
                    return null;
                } finally {
                    cursor.close();
                }
            }
        }
    }
}
