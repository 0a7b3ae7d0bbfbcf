/*
 * Reads, inserts, deletes and saves the playback speed stored per user id. The flow reruns its
 * query whenever playback_speed changes. The writes run as transactional callables built on the
 * two adapters, and the save runs inside a Room transaction.
 */
package app.data.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import app.database.entity.PlaybackSpeedEntity;

public final class PlaybackSpeedDaoImpl implements PlaybackSpeedDao {
    public final RoomDatabase database;
    public final PlaybackSpeedInsertAdapter insertAdapter;
    public final PlaybackSpeedDeleteAdapter deleteAdapter;

    public PlaybackSpeedDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new PlaybackSpeedInsertAdapter(database);
        this.deleteAdapter = new PlaybackSpeedDeleteAdapter(database);
    }

    @Override
    public Object deletePlaybackSpeed(String str, Continuation continuation) {
        PlaybackSpeedDeleteCallable callablePerform = new PlaybackSpeedDeleteCallable(0, this, str);
        return CoroutinesRoom.execute(this.database, true, callablePerform, continuation);
    }

    @Override
    public Object insertPlaybackSpeed(PlaybackSpeedEntity playbackSpeedEntity, Continuation continuation) {
        DatabaseInsertCallable playbackSpeed = new DatabaseInsertCallable(0, this, playbackSpeedEntity);
        return CoroutinesRoom.execute(this.database, true, playbackSpeed, continuation);
    }

    @Override
    public Flow getPlaybackSpeed(String str) {
        // IS makes a null user id match rows whose user_id is NULL, which = never would. The
        // delete adapter uses the same operator.
        RoomSQLiteQuery supportQueryAcquire = RoomSQLiteQuery.acquire("\n        SELECT playback_speed.speed\n        FROM playback_speed\n        WHERE playback_speed.user_id IS ?\n        ", 1);
        if (str == null) {
            supportQueryAcquire.bindNull(1);
        } else {
            supportQueryAcquire.bindString(1, str);
        }
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"playback_speed"}, new PlaybackSpeedQueryCallable(this, supportQueryAcquire, 0));
    }

    @Override
    public Object savePlaybackSpeed(PlaybackSpeedEntity playbackSpeedEntity, Continuation<? super Unit> continuation) {
        // withTransaction runs all of DefaultImpls.savePlaybackSpeed's database work in one
        // transaction, committed only if the lambda finishes normally.
        return RoomDatabaseKt.withTransaction(this.database, (__cont) -> DefaultImpls.savePlaybackSpeed(this, playbackSpeedEntity, __cont), continuation);
    }
}
