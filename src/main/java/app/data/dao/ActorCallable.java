package app.data.dao;

import android.database.Cursor;

import app.database.entity.ActorEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Kind 0 maps actor rows from an ActorDaoImpl query to a list of ActorEntity. Any other kind
 * inserts a List through borrowedReleaseInsertAdapter and returns the result of g(). owner and
 * argument must fit the kind, or the casts throw.
 */
public final class ActorCallable implements Callable {
    // Selects which of the two tasks call() runs.
    public final int kind;
    public final Object owner;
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
                y0.s_2 _statement = (y0.s_2) this.argument;
                y0.o_2 _db = actorDao.database;
                Cursor _cursor = A0.b_2.b(_db, _statement, false);
                try {
                    int _cursorIndexOfActorId = A0.a_2.b(_cursor, "actor_id");
                    int _cursorIndexOfName = A0.a_2.b(_cursor, "name");
                    int _cursorIndexOfSortName = A0.a_2.b(_cursor, "sort_name");
                    int _cursorIndexOfBioSummary = A0.a_2.b(_cursor, "bio_summary");
                    int _cursorIndexOfBioContent = A0.a_2.b(_cursor, "bio_content");
                    // An empty cursor gives an empty list, never null.
                    ArrayList arrayList = new ArrayList(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        String sortName;
                        String bioContent;
                        String actorId = _cursor.getString(_cursorIndexOfActorId);
                        String name = _cursor.getString(_cursorIndexOfName);
                        // actor_id and name are read with no null check. The three optional
                        // columns become null when the column is SQL NULL.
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
                    return arrayList;
                } finally {
                    _cursor.close();
                }
            default:
                ReleaseDao this_ReleaseDao = (ReleaseDao) this.owner;
                List entries = (List) this.argument;
                y0.o_2 _db_1 = this_ReleaseDao.database;
                _db_1.c();
                // result is assigned only if g() returns. If g() throws, k() still runs and the
                // exception propagates.
                F7.b_2 result;
                try {
                    result = this_ReleaseDao.borrowedReleaseInsertAdapter.g(entries);
                    _db_1.p();
                } finally {
                    _db_1.k();
                }
                return result;
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Only kind 0 calls m() on its query. The insert kind has nothing to release.
        switch (this.kind) {
            case 0:
                ((y0.s_2) this.argument).m();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
