/*
 * Deletes release_feature rows for one user whose entity id is in one list and whose name is in
 * another, as a single statement in its own transaction. The SQL is built on each call with one
 * placeholder per list item, then compiled and bound in order: user id, entity ids, names.
 */
package app.data.dao;

import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteFeaturesByNameTask implements Callable {
    public final ReleaseFeatureDaoImpl dao;

    public final List entityIds;

    public final List names;

    public final String userId;

    public DeleteFeaturesByNameTask(ReleaseFeatureDaoImpl dao, List entityIds, List names, String userId) {
        this.dao = dao;
        this.entityIds = entityIds;
        this.names = names;
        this.userId = userId;
    }

    @Override
    public final Object call() throws Exception {
        // IS rather than = lets a null userId match rows whose user_id is NULL.
        StringBuilder newBuilder = new StringBuilder("\n        DELETE \n        FROM release_feature \n        WHERE release_feature.user_id IS ? \n            AND release_feature.entity_id IN (");
        int size = this.entityIds.size();
        StringUtil.appendPlaceholders(newBuilder, size);
        newBuilder.append(")");
        newBuilder.append("\n");
        newBuilder.append("            AND release_feature.name IN (");
        StringUtil.appendPlaceholders(newBuilder, this.names.size());
        newBuilder.append(")");
        newBuilder.append("\n");
        newBuilder.append("        ");
        SupportSQLiteStatement compileStatement = this.dao.database.compileStatement(newBuilder.toString());
        if (this.userId == null) {
            compileStatement.bindNull(1);
        } else {
            compileStatement.bindString(1, this.userId);
        }
        int i2 = 2;
        for (String str : (List<String>) this.entityIds) {
            compileStatement.bindString(i2, str);
            i2++;
        }
        // Names start right after the entity ids. With 2 ids and 3 names, ids bind at 2 and 3 and
        // names at 4 to 6.
        i2 = 2 + size;
        for (String str2 : (List<String>) this.names) {
            compileStatement.bindString(i2, str2);
            i2++;
        }
        // Compiling and binding happen before the transaction opens; only the delete runs inside
        // it.
        this.dao.database.beginTransaction();
        try {
            compileStatement.executeUpdateDelete();
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}
