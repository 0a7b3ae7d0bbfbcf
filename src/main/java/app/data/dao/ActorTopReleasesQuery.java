/*
 * Maps each row of an actor top-releases query to an ActorTopReleaseRecord that pairs the actor_id
 * column with the release read by CursorReadCallable.release. The statement is not one-shot, so it
 * stays bound for reruns and is released only in finalize.
 */
package app.data.dao;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import app.database.entity.ActorTopReleaseRecord;
import java.util.ArrayList;
import java.util.List;

/**
 * Top releases per actor: each row is a release with the actor_id it was reached through.
 */
final class ActorTopReleasesQuery extends CursorReadCallable {

    ActorTopReleasesQuery(ReleaseDao dao, RoomSQLiteQuery statement, int kind) {
        super(dao.database, statement, false);
    }

    @Override
    Object read(Cursor cursor) {
        final int _actorId = CursorUtil.getColumnIndexOrThrow(cursor, "actor_id");
        final List<ActorTopReleaseRecord> _result = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            // The actor_id index is resolved once before the loop, but release(cursor) looks up
            // its own columns by name again on every row.
            _result.add(new ActorTopReleaseRecord(cursor.getString(_actorId), release(cursor)));
        }
        return _result;
    }
}
