/*
 * Runs one of two reads as a Callable, chosen by kind. Kind 0 returns the int in the first column
 * of the first row through DownloadDaoImpl, and every other kind maps each row to a ReleaseEntity
 * through ReleaseDao. Kind 0 releases its query as soon as the cursor is closed. Kind 1 keeps its
 * query until finalize. Both close the cursor in finally, whatever the outcome.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import android.database.Cursor;

import app.database.converter.Converters;
import app.database.entity.ReleaseEntity;
import app.database.entity.SeriesEntryEntity;

import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ReleaseQueryCallable implements Callable {
    // Selects which of the two tasks call() runs.
    public final int kind;
    /**
     * DownloadDaoImpl for kind 0 and ReleaseDao for any other kind. Each branch casts it without
     * checking.
     */
    public final Object owner;
    /**
     * The prepared query both kinds run. The kind decides whether call() or finalize releases it.
     */
    public final RoomSQLiteQuery query;

    public ReleaseQueryCallable(Object owner, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.query = query;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                // Kind 0 uses DownloadDaoImpl's db field. The other kind uses ReleaseDao's
                // database field.
                RoomDatabase _db = ((DownloadDaoImpl) this.owner).db;
                RoomSQLiteQuery _statement = this.query;
                Cursor _cursor = DBUtil.query(_db, _statement, false);
                try {
                    // Only the first column of the first row is read, by position rather than by
                    // name, so the query must put the wanted value first. Extra rows and columns
                    // are ignored.
                    if (_cursor.moveToFirst()) {
                        return Integer.valueOf(_cursor.getInt(0));
                    }
                    // A result with no rows returns 0, boxed as an Integer, so call() never yields
                    // null here. A query that returns 5 yields Integer 5, and one that returns no
                    // rows yields 0.
                    return 0;
                } finally {
                    _cursor.close();
                    // Kind 0 calls release() on its query here, right after closing the cursor. That is
                    // why finalize handles only kind 1.
                    _statement.release();
                }
            default:
                ReleaseDao this_ReleaseDao = (ReleaseDao) this.owner;
                RoomDatabase _db_1 = this_ReleaseDao.database;
                Converters __converter = this_ReleaseDao.converters;
                // this.query is not released in this branch; kind 1 calls release() on it in finalize.
                Cursor _cursor_1 = DBUtil.query(_db_1, this.query, false);
                try {
                    // Twelve columns are resolved by name before any row is read. A result missing
                    // one of them throws.
                    int _cursorIndexOfReleaseId = CursorUtil.getColumnIndexOrThrow(_cursor_1, "release_id");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor_1, "title");
                    int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor_1, "type");
                    int _cursorIndexOfCopyright = CursorUtil.getColumnIndexOrThrow(_cursor_1, "copyright");
                    int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor_1, "description");
                    int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor_1, "language");
                    int _cursorIndexOfOriginalTitle = CursorUtil.getColumnIndexOrThrow(_cursor_1, "original_title");
                    int _cursorIndexOfReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor_1, "release_date");
                    int _cursorIndexOfMediaAvailableFrom = CursorUtil.getColumnIndexOrThrow(_cursor_1, "media_available_from");
                    int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor_1, "url");
                    int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor_1, "series_id");
                    int _cursorIndexOfReleaseNumber = CursorUtil.getColumnIndexOrThrow(_cursor_1, "release_number");
                    // Sized by the row count. An empty result gives an empty list.
                    ArrayList arrayList = new ArrayList(_cursor_1.getCount());
                    while (_cursor_1.moveToNext()) {
                        String releaseNumberText;
                        SeriesEntryEntity seriesEntryEntity;
                        final String _tmpReleaseId;
                        _tmpReleaseId = _cursor_1.getString(_cursorIndexOfReleaseId);
                        final String _tmpTitle;
                        _tmpTitle = _cursor_1.getString(_cursorIndexOfTitle);
                        final String _tmpType;
                        _tmpType = _cursor_1.getString(_cursorIndexOfType);
                        final String _tmpCopyright;
                        if (_cursor_1.isNull(_cursorIndexOfCopyright)) {
                            _tmpCopyright = null;
                        } else {
                            _tmpCopyright = _cursor_1.getString(_cursorIndexOfCopyright);
                        }
                        final String _tmpDescription;
                        if (_cursor_1.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor_1.getString(_cursorIndexOfDescription);
                        }
                        final String _tmpLanguage;
                        if (_cursor_1.isNull(_cursorIndexOfLanguage)) {
                            _tmpLanguage = null;
                        } else {
                            _tmpLanguage = _cursor_1.getString(_cursorIndexOfLanguage);
                        }
                        final String _tmpOriginalTitle;
                        if (_cursor_1.isNull(_cursorIndexOfOriginalTitle)) {
                            _tmpOriginalTitle = null;
                        } else {
                            _tmpOriginalTitle = _cursor_1.getString(_cursorIndexOfOriginalTitle);
                        }
                        final String _tmp;
                        if (_cursor_1.isNull(_cursorIndexOfReleaseDate)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor_1.getString(_cursorIndexOfReleaseDate);
                        }
                        // getClass() only dereferences the converter instance. Both date
                        // conversions are static calls on Converters.
                        __converter.getClass();
                        // The converters are called even for NULL columns and then receive null.
                        // Parsing the stored text into LocalDate and OffsetDateTime happens inside
                        // Converters.
                        LocalDate _tmpReleaseDate = Converters.toLocalDate(_tmp);
                        final String _tmp_1;
                        if (_cursor_1.isNull(_cursorIndexOfMediaAvailableFrom)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor_1.getString(_cursorIndexOfMediaAvailableFrom);
                        }
                        OffsetDateTime _tmpMediaAvailableFrom = Converters.toOffsetDateTime(_tmp_1);
                        final String _tmpUrl;
                        if (_cursor_1.isNull(_cursorIndexOfUrl)) {
                            _tmpUrl = null;
                        } else {
                            _tmpUrl = _cursor_1.getString(_cursorIndexOfUrl);
                        }
                        // The series entry is null only when both series_id and release_number are
                        // NULL. If either one is present, an entry is built and the missing part
                        // is null.
                        if (_cursor_1.isNull(_cursorIndexOfSeriesId) && _cursor_1.isNull(_cursorIndexOfReleaseNumber)) {
                            seriesEntryEntity = null;
                        } else {
                            String _tmpSeriesId = _cursor_1.getString(_cursorIndexOfSeriesId);
                            boolean isNull = _cursor_1.isNull(_cursorIndexOfReleaseNumber);
                            Integer num = null;
                            if (isNull) {
                                releaseNumberText = null;
                            } else {
                                // The text value only serves as a presence check. The stored
                                // number is getInt on the same column, so num is null exactly when
                                // release_number is NULL. For example, a release_number of 7
                                // yields Integer 7, and NULL yields null.
                                releaseNumberText = _cursor_1.getString(_cursorIndexOfReleaseNumber);
                            }
                            if (releaseNumberText != null) {
                                num = Integer.valueOf(_cursor_1.getInt(_cursorIndexOfReleaseNumber));
                            }
                            seriesEntryEntity = new SeriesEntryEntity(_tmpSeriesId, num);
                        }
                        // The arguments follow the column order resolved above, with the nested
                        // series entry last.
                        arrayList.add(new ReleaseEntity(_tmpReleaseId, _tmpTitle, _tmpType, _tmpCopyright, _tmpDescription, _tmpLanguage, _tmpOriginalTitle, _tmpReleaseDate, _tmpMediaAvailableFrom, _tmpUrl, seriesEntryEntity));
                    }
                    // One ReleaseEntity per row, in cursor order. finally closes the cursor but
                    // leaves the query for finalize.
                    return arrayList;
                } finally {
                    _cursor_1.close();
                }
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Kind 1 calls release() on its query here rather than in call(). Kind 0 already did so in its
        // finally.
        switch (this.kind) {
            case 1:
                this.query.release();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
