/*
 * Turns a bound query's cursor into a list, choosing one of two row shapes by classId. Kind 0
 * reads a DownloadDaoImpl's database and pairs column 0 as a string with column 1 as an int in
 * DownloadItemCountEntity objects. Any other kind reads a ReleaseDao's database and builds
 * ReleaseEntity objects from twelve named columns. Each call opens and closes its own cursor over
 * the same statement, so repeated runs work. The statement is given back to Room in finalize.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import android.database.Cursor;
import app.database.converter.Converters;
import app.database.entity.DownloadItemCountEntity;
import app.database.entity.ReleaseEntity;
import app.database.entity.SeriesEntryEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ReleaseListCallable implements Callable {
    // 0: download item counts of a DownloadDaoImpl, otherwise releases of a ReleaseDao
    private final int classId;
    final Object owner;
    final RoomSQLiteQuery statement;

    /**
     * The arguments come in the order owner, statement, kind, which matches
     * DownloadStatusCallable.
     */
    public ReleaseListCallable(Object obj, RoomSQLiteQuery supportQueryAcquire, int classId) {
        this.classId = classId;
        this.owner = obj;
        this.statement = supportQueryAcquire;
    }

    @Override
    public Object call() {
        switch (this.classId) {
            case 0: {
                // Kind 0 reads columns by position, so the query must return the string first and
                // the count second.
                Cursor cursorQuery = DBUtil.query(((DownloadDaoImpl) this.owner).db, this.statement, false);
                try {
                    ArrayList<DownloadItemCountEntity> arrayList = new ArrayList<>(cursorQuery.getCount());
                    while (cursorQuery.moveToNext()) {
                        arrayList.add(new DownloadItemCountEntity(cursorQuery.getString(0), cursorQuery.getInt(1)));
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
                    // These are the same twelve release columns that DownloadStatusCallable looks
                    // up, without actor_id. getColumnIndexOrThrow fails the call if any of them is
                    // absent.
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
                    ArrayList<ReleaseEntity> arrayList2 = new ArrayList<>(cursorQuery2.getCount());
                    while (cursorQuery2.moveToNext()) {
                        // release_id, title and type are read without a NULL check; the other
                        // columns become null when NULL.
                        String string = cursorQuery2.getString(columnIndexOrThrow);
                        String string2 = cursorQuery2.getString(columnIndexOrThrow2);
                        String string3 = cursorQuery2.getString(columnIndexOrThrow3);
                        String string4 = cursorQuery2.isNull(columnIndexOrThrow4) ? null : cursorQuery2.getString(columnIndexOrThrow4);
                        String string5 = cursorQuery2.isNull(columnIndexOrThrow5) ? null : cursorQuery2.getString(columnIndexOrThrow5);
                        String string6 = cursorQuery2.isNull(columnIndexOrThrow6) ? null : cursorQuery2.getString(columnIndexOrThrow6);
                        String string7 = cursorQuery2.isNull(columnIndexOrThrow7) ? null : cursorQuery2.getString(columnIndexOrThrow7);
                        String string8 = cursorQuery2.isNull(columnIndexOrThrow8) ? null : cursorQuery2.getString(columnIndexOrThrow8);
                        // Dates go through Converters. The series entry is null only when both
                        // series_id and release_number are NULL, and a NULL release_number alone
                        // gives an entry with a null number.
                        arrayList2.add(new ReleaseEntity(string, string2, string3, string4, string5, string6, string7, Converters.toLocalDate(string8), Converters.toOffsetDateTime(cursorQuery2.isNull(columnIndexOrThrow9) ? null : cursorQuery2.getString(columnIndexOrThrow9)), cursorQuery2.isNull(columnIndexOrThrow10) ? null : cursorQuery2.getString(columnIndexOrThrow10), (cursorQuery2.isNull(columnIndexOrThrow11) && cursorQuery2.isNull(columnIndexOrThrow12)) ? null : new SeriesEntryEntity(cursorQuery2.getString(columnIndexOrThrow11), cursorQuery2.isNull(columnIndexOrThrow12) ? null : Integer.valueOf(cursorQuery2.getInt(columnIndexOrThrow12)))));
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
        // Both branches call release() here and only here, never inside call().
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
