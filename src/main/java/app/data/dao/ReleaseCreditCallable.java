/*
 * Runs one of two tasks as a Callable, chosen by kind. Kind 0 maps each row to a
 * ReleaseActorRecord holding release_id, role and a nested ActorEntity built from the actor
 * columns, and returns the list. Every other kind inserts a single RecentReleaseEntity through
 * ReleaseDao's recentReleaseInsertAdapter inside a transaction and returns Unit. The kind 0 query
 * is released only in finalize.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import kotlin.Unit;
import android.database.Cursor;

import app.database.entity.ActorEntity;
import app.database.entity.RecentReleaseEntity;
import app.database.entity.ReleaseActorRecord;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ReleaseCreditCallable implements Callable {
  // Selects which of the two tasks call() runs.
  public final int kind;

  /**
   * ActorDaoImpl for kind 0 and ReleaseDao for any other kind. call() casts it without checking.
   */
  public final Object owner;

  /**
   * A RoomSQLiteQuery for kind 0 or a single RecentReleaseEntity for any other kind. Passing a
   * List here throws ClassCastException.
   */
  public final Object argument;

  public ReleaseCreditCallable(int kind, Object owner, Object argument) {
    this.kind = kind;
    this.owner = owner;
    this.argument = argument;
  }

  @Override // java.util.concurrent.Callable
  public final Object call() {
    switch (this.kind) {
      case 0:
        ActorDaoImpl actorDao = (ActorDaoImpl) this.owner;
        RoomSQLiteQuery _statement = (RoomSQLiteQuery) this.argument;
        RoomDatabase _db = actorDao.database;
        // The cursor is closed in finally however the loop ends. release() on the query is not called
        // here; for kind 0 that happens only in finalize.
        Cursor _cursor = DBUtil.query(_db, _statement, false);
        try {
          // Each of the seven columns is resolved by name once. A result missing any of them
          // throws before any row is read.
          int _cursorIndexOfReleaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "release_id");
          int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
          int _cursorIndexOfActorId = CursorUtil.getColumnIndexOrThrow(_cursor, "actor_id");
          int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          int _cursorIndexOfSortName = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_name");
          int _cursorIndexOfBioSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "bio_summary");
          int _cursorIndexOfBioContent = CursorUtil.getColumnIndexOrThrow(_cursor, "bio_content");
          // Sized by the row count. No rows gives an empty list, never null.
          ArrayList arrayList = new ArrayList(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpReleaseId;
            // The four identifying columns are read without a NULL test. The three below are
            // tested with isNull and stay null when NULL.
            _tmpReleaseId = _cursor.getString(_cursorIndexOfReleaseId);
            final String _tmpRole;
            _tmpRole = _cursor.getString(_cursorIndexOfRole);
            final String _tmpActorId;
            _tmpActorId = _cursor.getString(_cursorIndexOfActorId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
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
            final String _tmpBioContent;
            if (_cursor.isNull(_cursorIndexOfBioContent)) {
              _tmpBioContent = null;
            } else {
              _tmpBioContent = _cursor.getString(_cursorIndexOfBioContent);
            }
            final ActorEntity _tmpActor;
            // The actor fields are grouped into their own entity before the record pairs it with
            // release_id and role.
            _tmpActor = new ActorEntity(_tmpActorId,_tmpName,_tmpSortName,_tmpBioSummary,_tmpBioContent);
            final ReleaseActorRecord _item;
            _item = new ReleaseActorRecord(_tmpReleaseId,_tmpRole,_tmpActor);
            arrayList.add(_item);
          }
          // Rows keep cursor order. finally closes the cursor after this return.
          return arrayList;
        } finally {
          _cursor.close();
        }
      default:
        ReleaseDao this_ReleaseDao = (ReleaseDao) this.owner;
        // Only one entity is inserted per call.
        RecentReleaseEntity entry = (RecentReleaseEntity) this.argument;
        RoomDatabase _db_1 = this_ReleaseDao.database;
        // endTransaction() sits in finally, so it runs even when insert() or setTransactionSuccessful() throws. setTransactionSuccessful() is reached only after
        // insert() returns.
        _db_1.beginTransaction();
        try {
          this_ReleaseDao.recentReleaseInsertAdapter.insert(entry);
          _db_1.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          _db_1.endTransaction();
        }
    }
  }

  @Override
  public void finalize() throws Throwable {
    // Only kind 0 calls release() on its argument. Every other kind goes straight to Object's finalize.
    switch (this.kind) {
      // Casting argument is valid only for kind 0. For any other kind it holds an entity that is
      // not a query, so that path skips the cast.
      case 0:
        ((RoomSQLiteQuery) this.argument).release();
        return;
      default:
        super.finalize();
        return;
    }
  }
}
