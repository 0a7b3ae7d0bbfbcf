package app.data.dao;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Writes a list of track rows in one transaction. INSERT OR REPLACE overwrites a clashing row.
 * Kind 1, TrackDaoImpl, is the only kind.
 */
public final class InsertListCall implements Callable {
    public final int kind;
    public final TrackDaoImpl dao;
    public final List tracks;

    public InsertListCall(int kind, TrackDaoImpl dao, List tracks) {
        this.kind = kind;
        this.dao = dao;
        this.tracks = tracks;
    }

    @Override
    public final Object call() throws Exception {
        dao.__db.beginTransaction();
        try {
            dao.__insertAdapterOfTrackEntity.insert((Iterable) tracks);
            dao.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.__db.endTransaction();
        }
    }
}
