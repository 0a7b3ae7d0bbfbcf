package app.data.dao;

import app.database.entity.UserReleaseRatingEntity;

import java.util.concurrent.Callable;

/**
 * Picks one of two writes by kind. Kind 0 stores a UserReleaseRatingEntity through RatingDaoImpl;
 * any other value runs UserFeatureDaoImpl's deleteStatement with a string argument.
 */
public final class ExecuteCallable implements Callable {
    public final int kind;
    public final Object owner;
    public final Object argument;

    public ExecuteCallable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.owner = obj;
        this.argument = obj2;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0: {
                RatingDaoImpl ratingDaoImpl = (RatingDaoImpl) this.owner;
                y0.o_2 database = ratingDaoImpl.database;
                // k() is in the finally block, so it runs whether e() succeeds or throws. p() is
                // reached only when e() returns normally.
                database.c();
                try {
                    ratingDaoImpl.insertionAdapter.e((UserReleaseRatingEntity) this.argument);
                    database.p();
                    return D7.y_2.a;
                } finally {
                    database.k();
                }
            }
            default: {
                UserFeatureDaoImpl userFeatureDaoImpl = (UserFeatureDaoImpl) this.owner;
                y0.u_2 statementPool = userFeatureDaoImpl.deleteStatement;
                y0.o_2 database = userFeatureDaoImpl.db;
                C0.f_2 statement = statementPool.a();
                String value = (String) this.argument;
                // A null argument is bound through Z(1) instead of n(1, ...).
                if (value == null) {
                    statement.Z(1);
                } else {
                    statement.n(1, value);
                }
                D7.y_2 result;
                try {
                    database.c();
                    try {
                        statement.p();
                        database.p();
                        result = D7.y_2.a;
                    } finally {
                        database.k();
                    }
                } finally {
                    // The statement goes back to the pool in the outer finally, after k(), even
                    // when p() throws.
                    statementPool.c(statement);
                }
                return result;
            }
        }
    }
}
