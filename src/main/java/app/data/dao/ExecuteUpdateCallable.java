package app.data.dao;

import java.util.concurrent.Callable;

public final class ExecuteUpdateCallable implements Callable {
    public final UserProfileDaoImpl owner;
    public final String userId;
    public final String optionalKey;
    public final String entityId;

    public ExecuteUpdateCallable(UserProfileDaoImpl owner, String userId, String optionalKey, String entityId) {
        this.owner = owner;
        this.userId = userId;
        this.optionalKey = optionalKey;
        this.entityId = entityId;
    }

    @Override
    public final Object call() throws Exception {
        UserProfileDaoImpl userProfileDaoImpl = this.owner;
        // The statement is shared, so it is handed back in the outer finally even when a later
        // step throws.
        y0.u_2 sharedStatement = userProfileDaoImpl.updateAdapter;
        y0.o_2 database = userProfileDaoImpl.database;
        C0.f_2 supportStatement = sharedStatement.a();
        // Position 1 is userId, 2 is optionalKey, 3 is entityId. Only position 2 has a null
        // branch.
        supportStatement.n(1, this.userId);
        String str = this.optionalKey;
        if (str == null) {
            supportStatement.Z(2);
        } else {
            supportStatement.n(2, str);
        }
        supportStatement.n(3, this.entityId);
        try {
            database.c();
            try {
                supportStatement.p();
                // Reached only if the statement call returned without throwing. The inner finally
                // runs either way.
                database.p();
                return D7.y_2.a;
            } finally {
                database.k();
            }
        } finally {
            sharedStatement.c(supportStatement);
        }
    }
}
