/*
 * Runs one of two Room database operations, chosen by the kind field. Kind 0 builds a DELETE with
 * one placeholder per banner id, binds the ids and runs the statement inside a transaction on the
 * owning DAO's database. Every other kind runs the given query through DBUtil.query and maps each
 * row to a ReleaseEntity. The three fields are set once in the constructor and are read by both
 * call() and finalize().
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import android.database.Cursor;

import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.database.converter.Converters;
import app.database.entity.ReleaseEntity;
import app.database.entity.SeriesEntryEntity;

/**
 * Kinds are numbered the other way from UserProfileCallable: 0 deletes banner overlays, with owner
 * a BannerOverlayDaoImpl and argument a List of String ids; any other value reads release rows,
 * with owner a ReleaseDao and argument a RoomSQLiteQuery.
 */
public final class DatabaseCallable implements Callable {
    public final int kind;
    /**
     * Stored as Object and cast only inside call(), so a mismatched owner shows up as a
     * ClassCastException when call() runs, not at construction.
     */
    public final Object owner;
    public final Object argument;

    public DatabaseCallable(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                {
                    // Deletes the overlays of the given banner ids in one transaction
                    StringBuilder builder = new StringBuilder("DELETE FROM banner_overlay WHERE banner_id IN (");
                    List ids = (List) argument;
                    // For ids [a, b, c], appendPlaceholders adds "?,?,?", so sql becomes DELETE
                    // FROM banner_overlay WHERE banner_id IN (?,?,?); an empty list adds no
                    // placeholders and leaves IN ().
                    StringUtil.appendPlaceholders(builder, ids.size());
                    String sql = builder.append(")").toString();
                    BannerOverlayDaoImpl dao = (BannerOverlayDaoImpl) owner;
                    // The statement is compiled from the finished sql before the transaction
                    // begins, so its placeholder count already equals ids.size().
                    SupportSQLiteStatement statement = dao.database.compileStatement(sql);
                    // Bind positions start at 1, as SQLite numbers them, so ids fill the
                    // placeholders in list order.
                    int index = 1;
                    for (String id : (List<String>) ids) {
                        statement.bindString(index, id);
                        index++;
                    }
                    RoomDatabase database = dao.database;
                    database.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        // The row count from executeUpdateDelete is dropped; the branch returns
                        // Kotlin's Unit instead.
                        return kotlin.Unit.INSTANCE;
                    } finally {
                        // Runs whether statement.executeUpdateDelete() or database.setTransactionSuccessful() throws, so every database.beginTransaction()
                        // is matched by database.endTransaction(); database.setTransactionSuccessful() is skipped when statement.executeUpdateDelete()
                        // throws.
                        database.endTransaction();
                    }
                }
            default:
                {
                    ReleaseDao dao = (ReleaseDao) owner;
                    RoomDatabase database = dao.database;
                    // The query runs before the try, so if DBUtil.query throws there is no cursor
                    // to close; once it returns, the finally closes the cursor on every path.
                    Cursor cursor = DBUtil.query(database, (RoomSQLiteQuery) argument, false);
                    ArrayList list;
                    try {
                        // Each index is resolved once, before the loop, and getColumnIndexOrThrow
                        // throws if the result lacks that column, so a query missing any of these
                        // twelve columns fails before any row is read.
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
                        // Sized to the cursor's row count so the list holds every row without
                        // regrowing; an empty result yields an empty list, not null.
                        list = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            // The first three columns are read without an isNull check; every
                            // later column maps a null value to null before use.
                            String releaseId = cursor.getString(releaseIdIndex);
                            String title = cursor.getString(titleIndex);
                            String type = cursor.getString(typeIndex);
                            String copyright = cursor.isNull(copyrightIndex) ? null : cursor.getString(copyrightIndex);
                            String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                            String language = cursor.isNull(languageIndex) ? null : cursor.getString(languageIndex);
                            String originalTitle = cursor.isNull(originalTitleIndex) ? null : cursor.getString(originalTitleIndex);
                            String releaseDateText = cursor.isNull(releaseDateIndex) ? null : cursor.getString(releaseDateIndex);
                            // The date text, or null for a null column, goes to
                            // Converters.toLocalDate; media_available_from goes the same way
                            // through toOffsetDateTime.
                            LocalDate releaseDate = Converters.toLocalDate(releaseDateText);
                            OffsetDateTime mediaAvailableFrom = Converters.toOffsetDateTime(cursor.isNull(mediaAvailableFromIndex) ? null : cursor.getString(mediaAvailableFromIndex));
                            String url = cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex);
                            // The series entry is embedded; it is absent only when both of its columns are null
                            SeriesEntryEntity seriesEntry;
                            // For example, series_id "s1" with a null release_number yields
                            // SeriesEntryEntity("s1", null), while both columns null yield no
                            // entry.
                            if (cursor.isNull(seriesIdIndex) && cursor.isNull(releaseNumberIndex)) {
                                seriesEntry = null;
                            } else {
                                String seriesId = cursor.getString(seriesIdIndex);
                                Integer releaseNumber = null;
                                if (!cursor.isNull(releaseNumberIndex)) {
                                    // releaseNumber stays a boxed Integer so a null column stays
                                    // null rather than being read as 0.
                                    releaseNumber = cursor.getInt(releaseNumberIndex);
                                }
                                seriesEntry = new SeriesEntryEntity(seriesId, releaseNumber);
                            }
                            list.add(new ReleaseEntity(releaseId, title, type, copyright, description, language, originalTitle, releaseDate, mediaAvailableFrom, url, seriesEntry));
                        }
                    } finally {
                        cursor.close();
                    }
                    return list;
                }
        }
    }

    /**
     * The garbage collector runs finalize() at a time the JVM does not specify, so the kind 1
     * query is released then rather than right after call() returns.
     */
    @Override
    public void finalize() throws Throwable {
        switch (kind) {
            // call() sends every non-zero kind to the release read, but only kind 1 calls release() on
            // argument here; other values go to super.finalize().
            case 1:
                ((RoomSQLiteQuery) argument).release();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
