package app.data.dao;

import android.database.Cursor;

import app.database.entity.UserFeatureEntity;

import java.util.concurrent.Callable;

/**
 * Kind 0 runs RatingDaoImpl's userRatingDeleteAdapter statement with a string. Any other kind
 * reads at most one UserFeatureEntity, taking the query as the argument.
 */
public final class UserRowCallable implements Callable {
    public final int kind;
    public final Object owner;
    public final Object argument;

    public UserRowCallable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.owner = obj;
        this.argument = obj2;
    }

    /**
     * For kind 0 the argument holds a String, which is why only kind 1 casts it to y0.s_2 here.
     */
    @Override
    public void finalize() throws Throwable {
        switch (this.kind) {
            case 1:
                ((y0.s_2) this.argument).m();
                return;
            default:
                super.finalize();
                return;
        }
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0: {
                RatingDaoImpl ratingDaoImpl = (RatingDaoImpl) this.owner;
                y0.u_2 statementPool = ratingDaoImpl.userRatingDeleteAdapter;
                y0.o_2 database = ratingDaoImpl.database;
                C0.f_2 statement = statementPool.a();
                statement.n(1, (String) this.argument);
                // The statement returns to the pool in the outer finally, after k() has run,
                // whether or not p() throws.
                try {
                    database.c();
                    try {
                        statement.p();
                        database.p();
                        return D7.y_2.a;
                    } finally {
                        database.k();
                    }
                } finally {
                    statementPool.c(statement);
                }
            }
            default: {
                UserFeatureDaoImpl userFeatureDaoImpl = (UserFeatureDaoImpl) this.owner;
                // These defaults apply when columns are NULL or 0. userFeatureEntity stays null
                // when the cursor has no rows.
                boolean enabled = false;
                String rawProperties = null;
                UserFeatureEntity userFeatureEntity = null;
                y0.o_2 db = userFeatureDaoImpl.db;
                Cursor cursor = A0.b_2.b(db, (y0.s_2) this.argument, false);
                try {
                    int indexOfReferenceId = A0.a_2.b(cursor, "reference_id");
                    int indexOfUserId = A0.a_2.b(cursor, "user_id");
                    int indexOfName = A0.a_2.b(cursor, "name");
                    int indexOfEnabled = A0.a_2.b(cursor, "enabled");
                    int indexOfRawProperties = A0.a_2.b(cursor, "raw_properties");
                    if (cursor.moveToFirst()) {
                        long referenceId = cursor.getLong(indexOfReferenceId);
                        String userId = cursor.isNull(indexOfUserId) ? null : cursor.getString(indexOfUserId);
                        String name = cursor.getString(indexOfName);
                        // Any nonzero integer counts as enabled, and 0 leaves the default false.
                        if (cursor.getInt(indexOfEnabled) != 0) {
                            enabled = true;
                        }
                        if (!cursor.isNull(indexOfRawProperties)) {
                            rawProperties = cursor.getString(indexOfRawProperties);
                        }
                        userFeatureEntity = new UserFeatureEntity(referenceId, userId, name, enabled, rawProperties);
                    }
                    return userFeatureEntity;
                } finally {
                    cursor.close();
                }
            }
        }
    }
}
