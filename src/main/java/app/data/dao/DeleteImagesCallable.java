package app.data.dao;

import app.media.model.EntityType;
import java.util.concurrent.Callable;

public final class DeleteImagesCallable implements Callable<D7.y_2> {
    public final ImageDao dao;

    public final String entityId;

    public final EntityType entityType;

    public DeleteImagesCallable(ImageDao dao, String entityId, EntityType entityType) {
        this.dao = dao;
        this.entityId = entityId;
        this.entityType = entityType;
    }

    @Override
    public final D7.y_2 call() throws Exception {
        String _tmp;
        // Arguments are bound before the c/p/k bracket. c(stmt) sits in the outer finally, so it
        // follows a() even when p throws on the statement or the database.
        C0.f_2 stmt = dao.deleteAdapter.a();
        stmt.n(1, this.entityId);
        _tmp = this.dao.converters.fromEntityType(this.entityType);
        if (_tmp == null) {
            stmt.Z(2);
        } else {
            stmt.n(2, _tmp);
        }
        D7.y_2 result;
        try {
            dao.database.c();
            try {
                stmt.p();
                dao.database.p();
                result = D7.y_2.a;
            } finally {
                dao.database.k();
            }
        } finally {
            dao.deleteAdapter.c(stmt);
        }

        return result;
    }
}
