/*
 * Runs one of two database tasks as a Callable, chosen by the kind passed to the constructor. The
 * read task opens a cursor on the owner's database, turns each row into an ActorEntity and closes
 * the cursor before it returns. The insert task commits a batch through ReleaseDao inside one
 * transaction. The read query is not handed back when call() returns; finalize does that.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import android.database.Cursor;

import app.database.entity.ActorEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Kind 0 maps actor rows from an ActorDaoImpl query to a list of ActorEntity. Any other kind
 * inserts a List through borrowedReleaseInsertAdapter and returns the ids from
 * insertAndReturnIdsList. owner and argument must fit the kind, or the casts throw.
 */
public final class ActorCallable implements Callable {
    // Selects which of the two tasks call() runs.
    public final int kind;
    /**
     * ActorDaoImpl for kind 0 and ReleaseDao for every other kind. call() casts it without a
     * check, so a mismatch throws ClassCastException.
     */
    public final Object owner;
    /**
     * A RoomSQLiteQuery for kind 0 and a List of rows for every other kind. finalize casts it by
     * the same rule.
     */
    public final Object argument;

    public ActorCallable(int kind, Object owner, Object argument) {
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
                    // Columns are resolved by name once, before the loop. If the result lacks any
                    // of the five, getColumnIndexOrThrow throws before any row is read. Their
                    // order in the SELECT does not matter.
                    int _cursorIndexOfActorId = CursorUtil.getColumnIndexOrThrow(_cursor, "actor_id");
                    int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    int _cursorIndexOfSortName = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_name");
                    int _cursorIndexOfBioSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "bio_summary");
                    int _cursorIndexOfBioContent = CursorUtil.getColumnIndexOrThrow(_cursor, "bio_content");
                    ArrayList arrayList = new ArrayList(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        String sortName;
                        String bioContent;
                        // actor_id and name are read directly. The three optional columns are
                        // tested with isNull, so a NULL stays null in the entity.
                        String actorId = _cursor.getString(_cursorIndexOfActorId);
                        String name = _cursor.getString(_cursorIndexOfName);
                        if (_cursor.isNull(_cursorIndexOfSortName)) {
                            sortName = null;
                        } else {
                            sortName = _cursor.getString(_cursorIndexOfSortName);
                        }
                        String bioSummary = _cursor.isNull(_cursorIndexOfBioSummary) ? null : _cursor.getString(_cursorIndexOfBioSummary);
                        if (_cursor.isNull(_cursorIndexOfBioContent)) {
                            bioContent = null;
                        } else {
                            bioContent = _cursor.getString(_cursorIndexOfBioContent);
                        }
                        arrayList.add(new ActorEntity(actorId, name, sortName, bioSummary, bioContent));
                    }
                    // finally still runs after this return, so the cursor is closed once the list
                    // holds one entity per row, in cursor order. With no rows the list is empty.
                    return arrayList;
                } finally {
                    _cursor.close();
                }
            default:
                ReleaseDao this_ReleaseDao = (ReleaseDao) this.owner;
                List entries = (List) this.argument;
                RoomDatabase _db_1 = this_ReleaseDao.database;
                // If insertAndReturnIdsList throws, setTransactionSuccessful is skipped and
                // endTransaction rolls back the whole batch. The entries are stored together or
                // not at all.
                _db_1.beginTransaction();
                // result is assigned only if insertAndReturnIdsList returns. If it throws,
                // endTransaction() still runs and the exception propagates.
                java.util.List<java.lang.Long> result;
                try {
                    result = this_ReleaseDao.borrowedReleaseInsertAdapter.insertAndReturnIdsList(entries);
                    _db_1.setTransactionSuccessful();
                } finally {
                    _db_1.endTransaction();
                }
                return result;
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Only kind 0 calls release() on its query. The insert kind has nothing to release.
        switch (this.kind) {
            // release() hands the query back to Room's shared pool, so it must not come before
            // call() is done with the cursor. An instance whose call() never ran still releases
            // its query here.
            case 0:
                ((RoomSQLiteQuery) this.argument).release();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
