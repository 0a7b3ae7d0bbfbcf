/*
 * Runs one of two tasks as a Callable, picked by kind. Kind 0 maps each row pairing a release and
 * role with actor columns into an ActorEntity nested in a ReleaseActorRecord. Every other kind
 * inserts a List through ReleaseDao's reviewedReleaseInsertAdapter inside one transaction and
 * returns Unit. The owner and argument types must follow the kind: ActorDaoImpl with a
 * RoomSQLiteQuery, or ReleaseDao with a List. A mismatch throws ClassCastException in call() or in
 * finalize.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import kotlin.Unit;
import android.database.Cursor;

import app.database.entity.ActorEntity;
import app.database.entity.ReleaseActorRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ReleaseArtistCallable implements Callable {
    // Selects which of the two tasks call() runs.
    public final int kind;
    /**
     * ActorDaoImpl for kind 0 and ReleaseDao for every other kind. It is cast in call() without
     * checking.
     */
    public final Object owner;
    /**
     * The RoomSQLiteQuery to run for kind 0, or the List of rows to insert for any other kind.
     */
    public final Object argument;

    public ReleaseArtistCallable(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                ActorDaoImpl actorDao = (ActorDaoImpl) this.owner;
                RoomSQLiteQuery _statement = (RoomSQLiteQuery) this.argument;
                RoomDatabase _db = actorDao.database;
                Cursor _cursor = DBUtil.query(_db, _statement, false);
                try {
                    // All seven columns must appear in the result, by name and in any order.
                    // Otherwise getColumnIndexOrThrow throws before the loop starts.
                    int _cursorIndexOfReleaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "release_id");
                    int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
                    int _cursorIndexOfActorId = CursorUtil.getColumnIndexOrThrow(_cursor, "actor_id");
                    int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    int _cursorIndexOfSortName = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_name");
                    int _cursorIndexOfBioSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "bio_summary");
                    int _cursorIndexOfBioContent = CursorUtil.getColumnIndexOrThrow(_cursor, "bio_content");
                    // Sized by the row count. A query with no rows returns an empty list.
                    ArrayList arrayList = new ArrayList(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _tmpReleaseId;
                        // release_id, role, actor_id and name are read without a NULL test.
                        // sort_name, bio_summary and bio_content are optional and stay null when
                        // NULL.
                        _tmpReleaseId = _cursor.getString(_cursorIndexOfReleaseId);
                        final String _tmpRole;
                        _tmpRole = _cursor.getString(_cursorIndexOfRole);
                        final String _tmpActorId;
                        _tmpActorId = _cursor.getString(_cursorIndexOfActorId);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        // bioContent starts as null and is overwritten only for a non-NULL column.
                        // The result is the same as the two if/else tests above.
                        String bioContent = null;
                        final String _tmpSortName;
                        if (_cursor.isNull(_cursorIndexOfSortName)) {
                            _tmpSortName = null;
                        } else {
                            _tmpSortName = _cursor.getString(_cursorIndexOfSortName);
                        }
                        final String _tmpBioSummary;
                        if (_cursor.isNull(_cursorIndexOfBioSummary)) {
                            _tmpBioSummary = null;
                        } else {
                            _tmpBioSummary = _cursor.getString(_cursorIndexOfBioSummary);
                        }
                        if (!_cursor.isNull(_cursorIndexOfBioContent)) {
                            bioContent = _cursor.getString(_cursorIndexOfBioContent);
                        }
                        final ActorEntity _tmpActor;
                        // The actor columns of each row become their own entity, which the record
                        // then wraps along with release_id and role.
                        _tmpActor = new ActorEntity(_tmpActorId, _tmpName, _tmpSortName, _tmpBioSummary, bioContent);
                        final ReleaseActorRecord _item;
                        _item = new ReleaseActorRecord(_tmpReleaseId, _tmpRole, _tmpActor);
                        arrayList.add(_item);
                    }
                    // One record per row, in cursor order. The return runs after the loop, and
                    // finally then closes the cursor.
                    return arrayList;
                } finally {
                    // Only the cursor is closed here. For kind 0, release() on the query happens only in
                    // finalize.
                    _cursor.close();
                }
            default:
                ReleaseDao this_ReleaseDao = (ReleaseDao) this.owner;
                // A List of entries is inserted as one batch. Nothing is returned to the caller
                // except Unit.
                List entries = (List) this.argument;
                RoomDatabase _db_1 = this_ReleaseDao.database;
                // endTransaction() runs in finally even if insert() throws. setTransactionSuccessful() is reached only after insert() returns.
                _db_1.beginTransaction();
                try {
                    // If insert throws, setTransactionSuccessful is skipped and endTransaction
                    // rolls the whole list back, so either all entries are committed or none are.
                    this_ReleaseDao.reviewedReleaseInsertAdapter.insert(entries);
                    _db_1.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    _db_1.endTransaction();
                }
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Only kind 0 calls release() on its argument. The insert kind holds a List, which must not be
        // cast to RoomSQLiteQuery.
        switch (this.kind) {
            case 0:
                ((RoomSQLiteQuery) this.argument).release();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
