package app.data.dao;

import java.util.concurrent.Callable;

/**
 * Runs StreamContextDao's deleteAllAdapter. Nothing is bound, so its SQL must take no parameters.
 */
public final class DeleteAllAlternatesTask implements Callable {
    public final StreamContextDao dao;

    public DeleteAllAlternatesTask(StreamContextDao dao) {
        this.dao = dao;
    }

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        StreamContextDao stream_context_dao = this.dao;
        y0.u_2 sharedStatement = stream_context_dao.deleteAllAdapter;
        y0.o_2 roomDatabase = stream_context_dao.database;
        C0.f_2 acquire = sharedStatement.a();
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
            // This runs even if c() or p() throws, so the acquired statement is always handed
            // back.
            sharedStatement.c(acquire);
        }
    }
}
