package app.data.dao;

import java.util.concurrent.Callable;

/**
 * Runs StreamContextDao's deleteAdapter for one source and alternate pair.
 */
public final class DeleteAlternateTask implements Callable {
    public final StreamContextDao dao;
    public final String sourceId;
    public final String alternateId;

    public DeleteAlternateTask(StreamContextDao dao, String sourceId, String alternateId) {
        this.dao = dao;
        this.sourceId = sourceId;
        this.alternateId = alternateId;
    }

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        StreamContextDao stream_context_dao = this.dao;
        y0.u_2 sharedStatement = stream_context_dao.deleteAdapter;
        y0.o_2 roomDatabase = stream_context_dao.database;
        C0.f_2 acquire = sharedStatement.a();
        // Position 1 takes sourceId and position 2 takes alternateId. This order must match the
        // placeholders in deleteAdapter's SQL.
        acquire.n(1, this.sourceId);
        acquire.n(2, this.alternateId);
        try {
            roomDatabase.c();
            try {
                acquire.p();
                roomDatabase.p();
                return D7.y_2.a;
            } finally {
                roomDatabase.k();
            }
        } finally {
            // This runs even when c() or p() throws, so the acquired statement is always handed
            // back.
            sharedStatement.c(acquire);
        }
    }
}
