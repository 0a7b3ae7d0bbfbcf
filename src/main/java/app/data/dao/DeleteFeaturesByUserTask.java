package app.data.dao;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Deletes a user's features for the given entities. userId binds at 1 and entity ids from 2 on, so
 * three ids take indexes 2 to 4.
 */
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
        StringBuilder newBuilder = androidx.datastore.preferences.protobuf.g_2.b("\n        DELETE \n        FROM release_feature \n        WHERE release_feature.user_id IS ? AND release_feature.entity_id IN (");
        A0.c_2.a(newBuilder, this.entityIds.size());
        newBuilder.append(")");
        newBuilder.append("\n");
        newBuilder.append("        ");
        C0.f_2 compileStatement = this.dao.database.d(newBuilder.toString());
        // Because the filter is user_id IS, a null userId deletes only features that have no user.
        if (this.userId == null) {
            compileStatement.Z(1);
        } else {
            compileStatement.n(1, this.userId);
        }
        int i2 = 2;
        for (String str : (List<String>) this.entityIds) {
            compileStatement.n(i2, str);
            i2++;
        }
        // The statement is built and bound before c. p follows only a completed delete, and k
        // always runs.
        this.dao.database.c();
        try {
            compileStatement.p();
            this.dao.database.p();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.k();
        }
    }
}
