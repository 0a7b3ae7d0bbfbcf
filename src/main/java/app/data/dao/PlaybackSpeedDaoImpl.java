package app.data.dao;

import app.database.entity.PlaybackSpeedEntity;

/**
 * Playback-speed storage keyed by user id, where a null user id is a valid key.
 */
public final class PlaybackSpeedDaoImpl implements PlaybackSpeedDao {
    public final y0.o_2 database;
    public final PlaybackSpeedInsertAdapter insertAdapter;
    public final PlaybackSpeedDeleteAdapter deleteAdapter;

    public PlaybackSpeedDaoImpl(y0.o_2 database) {
        this.database = database;
        this.insertAdapter = new PlaybackSpeedInsertAdapter(database);
        this.deleteAdapter = new PlaybackSpeedDeleteAdapter(database);
    }

    @Override
    public Object deletePlaybackSpeed(String str, ReplacePlaybackSpeedContinuation continuation) {
        PlaybackSpeedDeleteCallable callablePerform = new PlaybackSpeedDeleteCallable(0, this, str);
        return y0.f_2.c(this.database, callablePerform, continuation);
    }

    @Override
    public Object upsertPlaybackSpeed(PlaybackSpeedEntity playbackSpeedEntity, ReplacePlaybackSpeedContinuation continuation) {
        DatabaseInsertCallable playbackSpeed = new DatabaseInsertCallable(0, this, playbackSpeedEntity);
        return y0.f_2.c(this.database, playbackSpeed, continuation);
    }

    @Override
    public e8.b0_2 getPlaybackSpeed(String str) {
        // The query uses IS rather than =, so a NULL user_id matches rows whose user_id is NULL. A
        // null user therefore still gets its own speed row, where `= NULL` would match nothing.
        y0.s_2 supportQueryAcquire = y0.s_2.g(1, "\n        SELECT playback_speed.speed\n        FROM playback_speed\n        WHERE playback_speed.user_id IS ?\n        ");
        if (str == null) {
            supportQueryAcquire.Z(1);
        } else {
            supportQueryAcquire.n(1, str);
        }
        return y0.f_2.a(this.database, new String[]{"playback_speed"}, new PlaybackSpeedQueryCallable(this, supportQueryAcquire, 0));
    }

    @Override
    public Object savePlaybackSpeed(PlaybackSpeedEntity playbackSpeedEntity, I7.d_2<? super D7.y_2> continuation) {
        return DefaultImpls.replacePlaybackSpeed(this, playbackSpeedEntity, continuation);
    }
}
