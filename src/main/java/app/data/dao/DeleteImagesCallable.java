/*
 * Deletes the images of one entity as a unit of work that Room's coroutine helper can run. It
 * takes the owning ImageDao's shared delete statement, binds the id and the converted entity type,
 * runs the delete inside a transaction and hands the statement back.
 */
package app.data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import app.media.model.EntityType;
import java.util.concurrent.Callable;

public final class DeleteImagesCallable implements Callable<Unit> {
    public final ImageDao dao;

    public final String entityId;

    public final EntityType entityType;

    public DeleteImagesCallable(ImageDao dao, String entityId, EntityType entityType) {
        this.dao = dao;
        this.entityId = entityId;
        this.entityType = entityType;
    }

    @Override
    public final Unit call() throws Exception {
        String _tmp;
        // Arguments are bound before the beginTransaction/setTransactionSuccessful/endTransaction bracket. release(stmt) sits in the outer finally, so it
        // follows a() even when p throws on the statement or the database.
        SupportSQLiteStatement stmt = dao.deleteAdapter.acquire();
        stmt.bindString(1, this.entityId);
        // The converter may yield null for the type, and index 2 is then bound to SQL NULL.
        // Because entity_type = NULL is never true in SQL, that call deletes no row.
        _tmp = this.dao.converters.fromEntityType(this.entityType);
        if (_tmp == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, _tmp);
        }
        Unit result;
        try {
            dao.database.beginTransaction();
            try {
                stmt.executeUpdateDelete();
                // The delete commits only if this line is reached; if executeUpdateDelete throws,
                // it is skipped and endTransaction rolls the delete back.
                dao.database.setTransactionSuccessful();
                result = kotlin.Unit.INSTANCE;
            } finally {
                dao.database.endTransaction();
            }
        } finally {
            dao.deleteAdapter.release(stmt);
        }

        return result;
    }
}
