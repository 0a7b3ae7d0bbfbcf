package app.data.dao;

import android.os.CancellationSignal;

import app.database.converter.Converters;

import java.util.List;

/**
 * Each read binds its arguments before handing the statement to a call object, which reads back
 * through __db.
 */
public final class TrackDaoImpl implements TrackDao {
    public final TrackDeleteQuery __deleteAdapterOfTrackEntity;
    public final TrackInsertAdapter __insertAdapterOfTrackEntity;
    public final y0.o_2 __db;
    public final Converters __converters = new Converters();

    public TrackDaoImpl(final y0.o_2 __db) {
        this.__db = __db;
        this.__insertAdapterOfTrackEntity = new TrackInsertAdapter(__db);
        this.__deleteAdapterOfTrackEntity = new TrackDeleteQuery(__db);
    }

    @Override
    public final Object countTracks(final String releaseId, final K7.d_2 continuation) {
        final y0.s_2 sql = y0.s_2.g(1, "SELECT COUNT(track_id) FROM track WHERE release_id = ?");
        CancellationSignal signal = F2.e_2.a(sql, 1, releaseId);
        return y0.f_2.b(this.__db, signal, new CallableImpl(1, this, sql), continuation);
    }

    @Override
    public final Object deleteTrackById(final String releaseId, final K7.d_2 continuation) {
        // Yields the release's track_id values in reference_id order.
        final y0.s_2 sql = y0.s_2.g(1, "\n        SELECT track_id\n        FROM track\n        WHERE track.release_id = ?\n        ORDER BY reference_id\n        ");
        CancellationSignal signal = F2.e_2.a(sql, 1, releaseId);
        return y0.f_2.b(this.__db, signal, new TrackIdsCall(this, sql), continuation);
    }

    @Override
    public final Object deleteReleaseTracks(final String releaseId, final CoroutineWriter continuation) {
        return y0.f_2.c(this.__db, new SimpleCallableAdapter(1, this, releaseId), continuation);
    }

    @Override
    public final e8.b0_2 observeTracks(final String userId, final List list) {
        StringBuilder sql = androidx.datastore.preferences.protobuf.g_2.b("\n        SELECT \n            track.*, \n            media_progress.local_position, \n            media_progress.local_position_ratio,\n            media_progress.local_position_changed_at, \n            media_progress.remote_position,\n            media_progress.remote_position_ratio,\n            media_progress.remote_position_changed_at\n        FROM track\n        LEFT JOIN media_progress \n            ON track.track_id = media_progress.entity_id \n            AND media_progress.user_id = ? \n            AND media_progress.entity_type = 'track'\n        WHERE track.release_id IN (");
        // userId binds at 1 and release ids at 2..size+1, so the count passed to A0.c_2.a must
        // equal the list size. For example, 3 ids give 4 arguments.
        final int size = list.size();
        A0.c_2.a(sql, size);
        sql.append(")");
        sql.append("\n");
        sql.append("        ORDER BY track.reference_id");
        final y0.s_2 sql2 = y0.s_2.g(size + 1, E2.l1_2.b(sql, "\n", "        "));
        // Starts at 2 because argument 1 is userId.
        int i = 2;
        sql2.n(1, userId);
        for (final String releaseId : (List<String>) list) {
            sql2.n(i, releaseId);
            ++i;
        }
        // The table array must name every table the SQL reads, here both sides of the join.
        return y0.f_2.a(this.__db, new String[] { "track", "media_progress" }, new PostponedActionAndTrackQueryCallable(this, sql2, 1));
    }

    @Override
    public final Object replaceTracksForRelease(final String releaseId, final List list, final I7.d_2 continuation) {
        // The default implementation takes the list before the release id, the reverse of this
        // method's order.
        return TrackDao.DefaultImpls.replaceTracksForRelease(this, list, releaseId, continuation);
    }

    @Override
    public final Object getTrackIds(final String releaseId, final K7.d_2 continuation) {
        final y0.s_2 sql = y0.s_2.g(1, "SELECT * FROM track WHERE release_id = ? ORDER BY reference_id");
        CancellationSignal signal = F2.e_2.a(sql, 1, releaseId);
        return y0.f_2.b(this.__db, signal, new TrackEntitiesCall(this, sql, 1), continuation);
    }

    @Override
    public final Object insertTracks(final List list, final CoroutineWriter continuation) {
        return y0.f_2.c(this.__db, new InsertListCall(1, this, list), continuation);
    }

    @Override
    public final e8.b0_2 observeTrack(final String userId, final String releaseId) {
        final y0.s_2 sql = y0.s_2.g(2, "\n        SELECT \n            track.*,\n            media_progress.local_position, \n            media_progress.local_position_ratio,\n            media_progress.local_position_changed_at, \n            media_progress.remote_position,\n            media_progress.remote_position_ratio,\n            media_progress.remote_position_changed_at\n        FROM track\n        LEFT JOIN media_progress \n            ON track.track_id = media_progress.entity_id \n            AND media_progress.user_id = ? \n            AND media_progress.entity_type = 'track'\n        WHERE release_id = ?\n        ORDER BY track.reference_id\n        ");
        // userId may be null and then takes Z(1). releaseId at 2 is always bound with n.
        if (userId == null) {
            sql.Z(1);
        } else {
            sql.n(1, userId);
        }
        sql.n(2, releaseId);
        return y0.f_2.a(this.__db, new String[] { "track", "media_progress" }, new TrackWithProgressQuery(this, sql));
    }

    @Override
    public final e8.b0_2 observeTrackCountForRelease(final String releaseId) {
        final y0.s_2 sql = y0.s_2.g(1, "SELECT * FROM track WHERE release_id = ? ORDER BY reference_id");
        sql.n(1, releaseId);
        // Only track is listed, since this SQL reads no other table.
        return y0.f_2.a(this.__db, new String[] { "track" }, new TrackSingleQueryCall(this, sql, 1));
    }
}
