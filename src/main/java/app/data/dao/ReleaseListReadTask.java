/*
 * Maps a bound Room query to a list of entities each time Room calls it, which suits it as the
 * callable behind a Flow that re-queries on table changes. Neither branch releases the statement
 * in call, so the same bound parameters are reused on every re-run. finalize releases the
 * statement for both kinds once the task is no longer reachable. Each branch looks up its columns
 * by name, walks all rows, and turns nullable columns into Java nulls before building the
 * entities.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import android.database.Cursor;

import app.database.converter.Converters;
import app.database.entity.ChapterEntity;
import app.database.entity.ReleaseEntity;
import app.database.entity.SeriesEntryEntity;

import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs one of two list reads picked by kind. Kind 0 reads chapters from a ChapterDaoImpl, and
 * every other kind reads releases from a ReleaseDao. A source that does not match kind fails
 * the cast.
 */
public final class ReleaseListReadTask implements Callable {
    /**
     * Bound once by the DAO and shared by every call; owned by this task until finalize releases
     * it.
     */
    public final RoomSQLiteQuery statement;

    public final Object source;
    public final int kind;

    public ReleaseListReadTask(Object source, RoomSQLiteQuery statement, int kind) {
        this.kind = kind;
        this.source = source;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                // Kind 0 expects the chapter DAO; ChapterDaoImpl.getChapters builds the task this
                // way.
                RoomDatabase database = ((ChapterDaoImpl) this.source).database;

                RoomSQLiteQuery _statement = this.statement;

                Cursor _cursor = DBUtil.query(database, _statement, false);

                try {
                    // Each lookup throws if the result has no such column, so the SELECT * on
                    // chapter must keep these four names.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(_cursor, "release_id");
                    int columnIndexOrThrow_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
                    int columnIndexOrThrow_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int columnIndexOrThrow_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "description");

                    // Presized to the row count; no rows gives an empty list, so the flow emits an
                    // empty list rather than null for a release without chapters.
                    List<ChapterEntity> chapterEntityList = new ArrayList(_cursor.getCount());

                    while (_cursor.moveToNext()) {
                        String releaseId = _cursor.getString(columnIndexOrThrow);

                        // offset is read without a null check, so every chapter row is expected to
                        // have one.
                        int offset = _cursor.getInt(columnIndexOrThrow_1);

                        String title = null;

                        // title and description may be NULL and then map to Java null.
                        if (!_cursor.isNull(columnIndexOrThrow_2)) {
                            title = _cursor.getString(columnIndexOrThrow_2);
                        }

                        String description = null;

                        if (!_cursor.isNull(columnIndexOrThrow_3)) {
                            description = _cursor.getString(columnIndexOrThrow_3);
                        }

                        chapterEntityList.add(new ChapterEntity(releaseId, offset, title, description));
                    }

                    return chapterEntityList;
                } finally {
                    _cursor.close();
                }

            default:
                ReleaseDao releaseDao = (ReleaseDao) this.source;

                RoomDatabase database_1 = releaseDao.database;
                Converters converters = releaseDao.converters;

                RoomSQLiteQuery _statement_1 = this.statement;

                Cursor _cursor_1 = DBUtil.query(database_1, _statement_1, false);
                try {
                    // Twelve named columns are required; a query missing any of them throws here
                    // before any row is read.
                    int columnIndexOrThrow_4 = CursorUtil.getColumnIndexOrThrow(_cursor_1, "release_id");
                    int columnIndexOrThrow_5 = CursorUtil.getColumnIndexOrThrow(_cursor_1, "title");
                    int columnIndexOrThrow_6 = CursorUtil.getColumnIndexOrThrow(_cursor_1, "type");
                    int columnIndexOrThrow_7 = CursorUtil.getColumnIndexOrThrow(_cursor_1, "copyright");
                    int columnIndexOrThrow_8 = CursorUtil.getColumnIndexOrThrow(_cursor_1, "description");
                    int columnIndexOrThrow_9 = CursorUtil.getColumnIndexOrThrow(_cursor_1, "language");
                    int columnIndexOrThrow_10 = CursorUtil.getColumnIndexOrThrow(_cursor_1, "original_title");
                    int columnIndexOrThrow_11 = CursorUtil.getColumnIndexOrThrow(_cursor_1, "release_date");
                    int columnIndexOrThrow_12 = CursorUtil.getColumnIndexOrThrow(_cursor_1, "media_available_from");
                    int columnIndexOrThrow_13 = CursorUtil.getColumnIndexOrThrow(_cursor_1, "url");
                    int columnIndexOrThrow_14 = CursorUtil.getColumnIndexOrThrow(_cursor_1, "series_id");
                    int columnIndexOrThrow_15 = CursorUtil.getColumnIndexOrThrow(_cursor_1, "release_number");

                    List<ReleaseEntity> releaseEntityList = new ArrayList(_cursor_1.getCount());

                    while (_cursor_1.moveToNext()) {
                        String releaseId_1;
                        String title_1;
                        String type_1;
                        String copyright_1;
                        String description_1;
                        String language_1;
                        String originalTitle_1;
                        LocalDate localDate_1;
                        OffsetDateTime offsetDateTime_1;
                        String url_1;
                        // Starts null for each row and stays null unless the series columns below
                        // hold a value.
                        SeriesEntryEntity seriesEntryEntity = null;


                        // release_id, title and type are read as required text; the remaining
                        // columns are optional.
                        releaseId_1 = _cursor_1.getString(columnIndexOrThrow_4);

                        title_1 = _cursor_1.getString(columnIndexOrThrow_5);

                        type_1 = _cursor_1.getString(columnIndexOrThrow_6);

                        copyright_1 = null;

                        if (!_cursor_1.isNull(columnIndexOrThrow_7)) {
                            copyright_1 = _cursor_1.getString(columnIndexOrThrow_7);
                        }

                        description_1 = null;

                        if (!_cursor_1.isNull(columnIndexOrThrow_8)) {
                            description_1 = _cursor_1.getString(columnIndexOrThrow_8);
                        }

                        language_1 = null;

                        if (!_cursor_1.isNull(columnIndexOrThrow_9)) {
                            language_1 = _cursor_1.getString(columnIndexOrThrow_9);
                        }

                        originalTitle_1 = null;

                        if (!_cursor_1.isNull(columnIndexOrThrow_10)) {
                            originalTitle_1 = _cursor_1.getString(columnIndexOrThrow_10);
                        }

                        String releaseDate = null;

                        if (!_cursor_1.isNull(columnIndexOrThrow_11)) {
                            releaseDate = _cursor_1.getString(columnIndexOrThrow_11);
                        }

                        // The date text, or null for a NULL column, is handed to the converter
                        // unchanged; media_available_from is treated the same way below.
                        localDate_1 = Converters.toLocalDate(releaseDate);

                        String mediaAvailableFrom = null;

                        if (!_cursor_1.isNull(columnIndexOrThrow_12)) {
                            mediaAvailableFrom = _cursor_1.getString(columnIndexOrThrow_12);
                        }

                        offsetDateTime_1 = Converters.toOffsetDateTime(mediaAvailableFrom);

                        url_1 = null;

                        if (!_cursor_1.isNull(columnIndexOrThrow_13)) {
                            url_1 = _cursor_1.getString(columnIndexOrThrow_13);
                        }


                        Integer releaseNumber = null;

                        // the series entry is absent only when both of its columns are null
                        if (!_cursor_1.isNull(columnIndexOrThrow_14) || !_cursor_1.isNull(columnIndexOrThrow_15)) {
                            // Worked cases: series_id s1 with release_number 3 gives an entry of
                            // s1 and 3, and series_id s1 with a NULL number gives s1 and null.
                            String seriesId = _cursor_1.getString(columnIndexOrThrow_14);

                            if (!_cursor_1.isNull(columnIndexOrThrow_15)) {
                                releaseNumber = _cursor_1.getInt(columnIndexOrThrow_15);
                            }

                            seriesEntryEntity = new SeriesEntryEntity(seriesId, releaseNumber);
                        }

                        // The series entry is passed last, so a release outside any series carries
                        // a null entry.
                        releaseEntityList.add(
                                new ReleaseEntity(releaseId_1, title_1, type_1, copyright_1, description_1, language_1, originalTitle_1, localDate_1, offsetDateTime_1, url_1, seriesEntryEntity)
                        );
                    }

                    return releaseEntityList;
                } finally {
                    // Only the cursor is closed; the statement must survive for the next re-run of
                    // the flow.
                    _cursor_1.close();
                }
        }
    }

    @Override
    public final void finalize() {
        // Both kinds own their statement the same way, so each branch releases it.
        switch (this.kind) {
            case 0:
                this.statement.release();
                break;

            default:
                this.statement.release();
        }
    }
}
