/*
 * Turns the cursor of an already bound query into a list, choosing one of two row shapes by
 * classId. Kind 0 reads four positional columns from a DownloadDaoImpl's database into
 * TrackDownloadDto objects. Any other kind reads named release columns plus actor_id from a
 * ReleaseDao's database into ActorTopReleaseRecord objects. Each call closes its cursor but keeps
 * the statement, so one instance can serve repeated runs. The statement is given back only in
 * finalize.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import android.database.Cursor;
import app.database.converter.Converters;
import app.database.entity.ActorTopReleaseRecord;
import app.database.entity.ReleaseEntity;
import app.database.entity.SeriesEntryEntity;
import app.database.entity.TrackDownloadDto;
import app.media.model.DownloadStatus2;

import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class DownloadStatusCallable implements Callable {
    // 0: download states of a DownloadDaoImpl, otherwise top releases of a ReleaseDao
    private final int classId;
    final Object owner;
    final RoomSQLiteQuery statement;

    /**
     * The arguments come in the order owner, statement, kind, whereas ActorWriteCallable takes the
     * kind first.
     */
    public DownloadStatusCallable(Object owner, RoomSQLiteQuery statement, int classId) {
        this.classId = classId;
        this.owner = owner;
        this.statement = statement;
    }

    @Override
    public Object call() {
        switch (this.classId) {
            case 0: {
                DownloadDaoImpl downloadUserDao = (DownloadDaoImpl) this.owner;
                Cursor cursorQuery = DBUtil.query(downloadUserDao.db, this.statement, false);
                try {
                    // getCount presizes the list to the number of rows.
                    ArrayList<TrackDownloadDto> arrayList = new ArrayList<>(cursorQuery.getCount());
                    while (cursorQuery.moveToNext()) {
                        String string = cursorQuery.getString(0);
                        String string2 = cursorQuery.getString(1);
                        String downloadStatus;
                        if (cursorQuery.isNull(2)) {
                            downloadStatus = null;
                        } else {
                            downloadStatus = cursorQuery.getString(2);
                        }
                        DownloadStatus2 dtDownloadStatus = Converters.toDownloadStatus(downloadStatus);
                        if (dtDownloadStatus == null) {
                            throw new IllegalStateException("Expected NON-NULL 'no.rensavo.core.common.model.DownloadStatus', but it was NULL.");
                        }
                        // Columns 0 and 1 are read without a NULL check, and column 3 is optional.
                        arrayList.add(new TrackDownloadDto(string, string2, dtDownloadStatus, cursorQuery.isNull(3) ? null : cursorQuery.getString(3)));
                    }
                    return arrayList;
                } finally {
                    cursorQuery.close();
                }
            }
            default: {
                ReleaseDao releaseDao = (ReleaseDao) this.owner;
                Cursor cursorQuery2 = DBUtil.query(releaseDao.database, this.statement, false);
                try {
                    // Columns are looked up by name, so the query's column order does not matter.
                    // getColumnIndexOrThrow fails the call if any of these thirteen names is
                    // missing.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "release_id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "title");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "type");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "copyright");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "description");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "language");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "original_title");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "release_date");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "media_available_from");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "url");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "series_id");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "release_number");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "actor_id");
                    ArrayList<ActorTopReleaseRecord> arrayList2 = new ArrayList<>(cursorQuery2.getCount());
                    while (cursorQuery2.moveToNext()) {
                        // actor_id is paired with the release built from the other twelve columns.
                        String string3 = cursorQuery2.getString(columnIndexOrThrow13);
                        String string4 = cursorQuery2.getString(columnIndexOrThrow);
                        String string5 = cursorQuery2.getString(columnIndexOrThrow2);
                        String string6 = cursorQuery2.getString(columnIndexOrThrow3);
                        String string7 = cursorQuery2.isNull(columnIndexOrThrow4) ? null : cursorQuery2.getString(columnIndexOrThrow4);
                        String string8 = cursorQuery2.isNull(columnIndexOrThrow5) ? null : cursorQuery2.getString(columnIndexOrThrow5);
                        String string9 = cursorQuery2.isNull(columnIndexOrThrow6) ? null : cursorQuery2.getString(columnIndexOrThrow6);
                        String string10 = cursorQuery2.isNull(columnIndexOrThrow7) ? null : cursorQuery2.getString(columnIndexOrThrow7);
                        String string11 = cursorQuery2.isNull(columnIndexOrThrow8) ? null : cursorQuery2.getString(columnIndexOrThrow8);
                        // Both date columns go to the Converters methods as nullable strings.
                        LocalDate localDate = Converters.toLocalDate(string11);
                        OffsetDateTime offsetDateTime = Converters.toOffsetDateTime(cursorQuery2.isNull(columnIndexOrThrow9) ? null : cursorQuery2.getString(columnIndexOrThrow9));
                        String string12 = cursorQuery2.isNull(columnIndexOrThrow10) ? null : cursorQuery2.getString(columnIndexOrThrow10);
                        // A SeriesEntryEntity is built unless both series_id and release_number
                        // are NULL. For example, a set series_id with a NULL release_number gives
                        // an entry with a null number.
                        SeriesEntryEntity seriesEntryEntity = (cursorQuery2.isNull(columnIndexOrThrow11) && cursorQuery2.isNull(columnIndexOrThrow12)) ? null : new SeriesEntryEntity(cursorQuery2.getString(columnIndexOrThrow11), cursorQuery2.isNull(columnIndexOrThrow12) ? null : Integer.valueOf(cursorQuery2.getInt(columnIndexOrThrow12)));
                        arrayList2.add(new ActorTopReleaseRecord(string3, new ReleaseEntity(string4, string5, string6, string7, string8, string9, string10, localDate, offsetDateTime, string12, seriesEntryEntity)));
                    }
                    return arrayList2;
                } finally {
                    cursorQuery2.close();
                }
            }
        }
    }

    @Override
    public void finalize() {
        // Both kinds call release() here. call() never does, which is what lets call() repeat on the
        // same statement.
        switch (this.classId) {
            case 0:
                this.statement.release();
                break;
            default:
                this.statement.release();
                break;
        }
    }
}
