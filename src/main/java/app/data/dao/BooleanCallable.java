package app.data.dao;

import android.database.Cursor;

import java.util.concurrent.Callable;

/**
 * Kind 0 runs RatingDaoImpl's featureRatingDeleteAdapter statement with a string. Any other kind
 * reads an optional boolean from column 0 of a UserFeatureDaoImpl query.
 */
public final class BooleanCallable implements Callable {
    public final int kind;
    public final Object owner;
    public final Object argument;

    public BooleanCallable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.owner = obj;
        this.argument = obj2;
    }

    /**
     * Only kind 1 casts the argument to a query; for kind 0 it is a String.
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
                y0.u_2 statementPool = ratingDaoImpl.featureRatingDeleteAdapter;
                y0.o_2 database = ratingDaoImpl.database;
                C0.f_2 statement = statementPool.a();
                statement.n(1, (String) this.argument);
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
                    // The pool return sits in the outer finally, so it runs after k() even when
                    // p() throws.
                    statementPool.c(statement);
                }
                return result;
            }
            default: {
                y0.o_2 db = ((UserFeatureDaoImpl) this.owner).db;
                y0.s_2 query = (y0.s_2) this.argument;
                Cursor cursor = A0.b_2.b(db, query, false);
                Boolean result;
                try {
                    // There are three outcomes. No row or a NULL column gives null; otherwise
                    // nonzero gives true and 0 gives false.
                    result = null;
                    if (cursor.moveToFirst()) {
                        Integer value = cursor.isNull(0) ? null : Integer.valueOf(cursor.getInt(0));
                        if (value != null) {
                            result = value.intValue() != 0;
                        }
                    }
                } finally {
                    cursor.close();
                }
                return result;
            }
        }
    }
}
