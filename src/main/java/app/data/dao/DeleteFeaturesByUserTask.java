/*
 * Deletes every release_feature row for one user among a list of entity ids, in one transaction.
 * The IN list gets one placeholder per id, so the statement is compiled anew on each call.
 */
package app.data.dao;

import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteFeaturesByUserTask implements Callable {
    public final ReleaseFeatureDaoImpl dao;

    public final List entityIds;

    public final String userId;

    public DeleteFeaturesByUserTask(ReleaseFeatureDaoImpl dao, List entityIds, String userId) {
        this.dao = dao;
        this.entityIds = entityIds;
        this.userId = userId;
    }

    @Override
    public final Object call() throws Exception {
        // With IS, a null userId selects rows that have no user instead of matching nothing.
        StringBuilder newBuilder = new StringBuilder("\n        DELETE \n        FROM release_feature \n        WHERE release_feature.user_id IS ? AND release_feature.entity_id IN (");
        StringUtil.appendPlaceholders(newBuilder, this.entityIds.size());
        newBuilder.append(")");
        newBuilder.append("\n");
        newBuilder.append("        ");
        SupportSQLiteStatement compileStatement = this.dao.database.compileStatement(newBuilder.toString());
        if (this.userId == null) {
            compileStatement.bindNull(1);
        } else {
            compileStatement.bindString(1, this.userId);
        }
        // Entity ids follow the user id; three ids bind at 2, 3 and 4.
        int i2 = 2;
        for (String str : (List<String>) this.entityIds) {
            compileStatement.bindString(i2, str);
            i2++;
        }
        // endTransaction in finally rolls back if executeUpdateDelete throws.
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
