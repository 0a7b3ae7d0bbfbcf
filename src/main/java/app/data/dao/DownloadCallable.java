/*
 * Reads rows for two DAOs. Kind 0 fetches at most one download item through DownloadDaoImpl, and
 * every other kind fetches a list of releases through ReleaseDao. Both run the query given to the
 * constructor, resolve columns by name, turn stored text into enums, dates and a nested series
 * entry, and close the cursor in finally. They differ in when the query goes back to Room: kind 0
 * releases it at the end of call(), and kind 1 only in finalize.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import android.database.Cursor;

import app.database.converter.Converters;
import app.database.entity.DownloadItemEntity;
import app.database.entity.ReleaseEntity;
import app.database.entity.SeriesEntryEntity;
import app.media.model.DownloadStatus2;
import app.media.model.FailureReason;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class DownloadCallable implements Callable {
    // Selects which of the two tasks call() runs.
    public final int kind;
    /**
     * DownloadDaoImpl for kind 0 and ReleaseDao for any other kind. call() casts without checking,
     * so a mismatch throws ClassCastException.
     */
    public final Object owner;
    /**
     * The prepared query that both kinds run. Which method releases it depends on kind, as the
     * comments in call() and finalize describe.
     */
    public final RoomSQLiteQuery query;

    public DownloadCallable(Object owner, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.query = query;
    }

    @Override
    public final Object call() {
        DownloadItemEntity downloadItem;
        switch (this.kind) {
            case 0:
                DownloadDaoImpl this_DownloadDaoImpl = (DownloadDaoImpl) this.owner;
                RoomDatabase _db = this_DownloadDaoImpl.db;
                Converters converters = this_DownloadDaoImpl.converters;
                RoomSQLiteQuery supportQuery = this.query;
                Cursor _cursor = DBUtil.query(_db, supportQuery, false);
                try {
                    // All nine columns must be present in the result, or getColumnIndexOrThrow
                    // throws before any value is read.
                    int _cursorIndexOfReleaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "release_id");
                    int _cursorIndexOfTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "track_id");
                    int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
                    int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    int _cursorIndexOfTargetFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "target_file_path");
                    int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    int _cursorIndexOfFailureReason = CursorUtil.getColumnIndexOrThrow(_cursor, "failure_reason");
                    int _cursorIndexOfDownloadAttempt = CursorUtil.getColumnIndexOrThrow(_cursor, "download_attempt");
                    int _cursorIndexOfAddedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "added_at");
                    // Only the first row is read. Further rows are ignored, and an empty result
                    // makes call() return null rather than throw.
                    if (_cursor.moveToFirst()) {
                        final String _tmpReleaseId;
                        // release_id, track_id, user_id and target_file_path are read without a
                        // NULL check. Only url, status, failure_reason and added_at are tested
                        // with isNull first.
                        _tmpReleaseId = _cursor.getString(_cursorIndexOfReleaseId);
                        final String _tmpTrackId;
                        _tmpTrackId = _cursor.getString(_cursorIndexOfTrackId);
                        final String _tmpUserId;
                        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                        final String _tmpUrl;
                        if (_cursor.isNull(_cursorIndexOfUrl)) {
                            _tmpUrl = null;
                        } else {
                            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                        }
                        final String _tmpTargetFilePath;
                        _tmpTargetFilePath = _cursor.getString(_cursorIndexOfTargetFilePath);
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfStatus);
                        }
                        converters.getClass();
                        DownloadStatus2 _tmpStatus = Converters.toDownloadStatus(_tmp);
                        // The item cannot be built without a status. Whenever the converter
                        // returns null, the read ends with IllegalStateException, and the cursor
                        // and query are still released in finally.
                        if (_tmpStatus == null) {
                            throw new IllegalStateException("Expected NON-NULL 'no.rensavo.core.common.model.DownloadStatus', but it was NULL.");
                        }
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfFailureReason)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfFailureReason);
                        }
                        // The failure reason is matched against each constant's name() by exact,
                        // case-sensitive string equality. Text that equals no constant name, or a
                        // NULL column, leaves it null instead of throwing. A stored value that
                        // differs from a constant name only in letter case also stays null.
                        FailureReason _tmpFailureReason = null;
                        if (_tmp_1 != null) {
                            FailureReason[] values = FailureReason.values();
                            int length = values.length;
                            int _i = 0;
                            while (true) {
                                if (_i >= length) {
                                    break;
                                }
                                FailureReason failureReason = values[_i];
                                if (java.util.Objects.equals(failureReason.name(), _tmp_1)) {
                                    _tmpFailureReason = failureReason;
                                    break;
                                }
                                _i++;
                            }
                        }
                        final int _tmpDownloadAttempt;
                        // download_attempt is read as a plain int with no NULL test.
                        _tmpDownloadAttempt = _cursor.getInt(_cursorIndexOfDownloadAttempt);
                        LocalDateTime _tmpAddedAt = null;
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfAddedAt)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfAddedAt);
                        }
                        // added_at is stored as text and parsed with LocalDateTime.parse, which
                        // expects ISO local date-time text with a T between the date and the time.
                        // Malformed text throws DateTimeParseException out of call().
                        if (_tmp_2 != null) {
                            _tmpAddedAt = LocalDateTime.parse(_tmp_2);
                        }
                        // A NULL added_at leaves the value null and fails the read. So status and
                        // added_at are both required, while url and failure_reason may be absent.
                        if (_tmpAddedAt != null) {
                            downloadItem = new DownloadItemEntity(_tmpReleaseId, _tmpTrackId, _tmpUserId, _tmpUrl, _tmpTargetFilePath, _tmpStatus, _tmpFailureReason, _tmpDownloadAttempt, _tmpAddedAt);
                        } else {
                            throw new IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.");
                        }
                    } else {
                        downloadItem = null;
                    }
                    return downloadItem;
                } finally {
                    // Kind 0 calls release() on its query here, right after closing the cursor. That is
                    // why finalize handles only kind 1.
                    _cursor.close();
                    supportQuery.release();
                }
            default:
                ReleaseDao this_ReleaseDao = (ReleaseDao) this.owner;
                // This branch runs for every kind other than 0, though finalize releases the query
                // only for kind 1.
                RoomDatabase _db_1 = this_ReleaseDao.database;
                Converters converters_1 = this_ReleaseDao.converters;
                // this.query is not released in this branch; kind 1 calls release() on it in finalize.
                Cursor _cursor_1 = DBUtil.query(_db_1, this.query, false);
                try {
                    // Twelve columns are resolved up front. A result missing any of them throws
                    // before the first row.
                    int _cursorIndexOfReleaseId_1 = CursorUtil.getColumnIndexOrThrow(_cursor_1, "release_id");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor_1, "title");
                    int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor_1, "type");
                    int _cursorIndexOfCopyright = CursorUtil.getColumnIndexOrThrow(_cursor_1, "copyright");
                    int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor_1, "description");
                    int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor_1, "language");
                    int _cursorIndexOfOriginalTitle = CursorUtil.getColumnIndexOrThrow(_cursor_1, "original_title");
                    int _cursorIndexOfReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor_1, "release_date");
                    int _cursorIndexOfMediaAvailableFrom = CursorUtil.getColumnIndexOrThrow(_cursor_1, "media_available_from");
                    int _cursorIndexOfUrl_1 = CursorUtil.getColumnIndexOrThrow(_cursor_1, "url");
                    int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor_1, "series_id");
                    int _cursorIndexOfReleaseNumber = CursorUtil.getColumnIndexOrThrow(_cursor_1, "release_number");
                    // Sized by the row count. No rows gives an empty list.
                    ArrayList arrayList2 = new ArrayList(_cursor_1.getCount());
                    while (_cursor_1.moveToNext()) {
                        String releaseNumberText;
                        SeriesEntryEntity seriesEntryEntity;
                        final String _tmpReleaseId_1;
                        // release_id, title and type are read directly. The remaining text columns
                        // are tested with isNull and stay null in the entity when NULL.
                        _tmpReleaseId_1 = _cursor_1.getString(_cursorIndexOfReleaseId_1);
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
                        final String _tmp_3;
                        if (_cursor_1.isNull(_cursorIndexOfReleaseDate)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor_1.getString(_cursorIndexOfReleaseDate);
                        }
                        converters_1.getClass();
                        // Both date converters are called even for NULL columns and then receive
                        // null. The stored text is turned into LocalDate and OffsetDateTime inside
                        // Converters.
                        LocalDate _tmpReleaseDate = Converters.toLocalDate(_tmp_3);
                        final String _tmp_4;
                        if (_cursor_1.isNull(_cursorIndexOfMediaAvailableFrom)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor_1.getString(_cursorIndexOfMediaAvailableFrom);
                        }
                        OffsetDateTime _tmpMediaAvailableFrom = Converters.toOffsetDateTime(_tmp_4);
                        final String _tmpUrl_1;
                        if (_cursor_1.isNull(_cursorIndexOfUrl_1)) {
                            _tmpUrl_1 = null;
                        } else {
                            _tmpUrl_1 = _cursor_1.getString(_cursorIndexOfUrl_1);
                        }
                        // A series entry is built when either series column is non-NULL, and it is
                        // null only when both are. A series_id with a NULL release_number gives an
                        // entry with a null number. A NULL series_id with release_number 3 gives
                        // an entry with a null id and number 3.
                        if (!_cursor_1.isNull(_cursorIndexOfSeriesId) || !_cursor_1.isNull(_cursorIndexOfReleaseNumber)) {
                            String _tmpSeriesId = _cursor_1.getString(_cursorIndexOfSeriesId);
                            boolean isNull = _cursor_1.isNull(_cursorIndexOfReleaseNumber);
                            Integer num = null;
                            if (isNull) {
                                releaseNumberText = null;
                            } else {
                                // The text read only serves as a presence test. The number kept is
                                // getInt on the same column, so num is null exactly when
                                // release_number is NULL.
                                releaseNumberText = _cursor_1.getString(_cursorIndexOfReleaseNumber);
                            }
                            if (releaseNumberText != null) {
                                num = Integer.valueOf(_cursor_1.getInt(_cursorIndexOfReleaseNumber));
                            }
                            seriesEntryEntity = new SeriesEntryEntity(_tmpSeriesId, num);
                        } else {
                            seriesEntryEntity = null;
                        }
                        arrayList2.add(new ReleaseEntity(_tmpReleaseId_1, _tmpTitle, _tmpType, _tmpCopyright, _tmpDescription, _tmpLanguage, _tmpOriginalTitle, _tmpReleaseDate, _tmpMediaAvailableFrom, _tmpUrl_1, seriesEntryEntity));
                    }
                    // One ReleaseEntity per row, in cursor order. finally closes the cursor but
                    // leaves the query unreleased.
                    return arrayList2;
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
