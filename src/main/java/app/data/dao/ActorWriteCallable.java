package app.data.dao;

import app.database.entity.ActorEntity;

import java.util.concurrent.Callable;

/**
 * Two write bodies selected by classId. owner and argument must match the chosen branch, or the
 * casts fail.
 */
public final class ActorWriteCallable implements Callable {
    // 0: insert an actor through an ActorDaoImpl, otherwise run a ReleaseDao_Impl delete statement
    private final int classId;
    final Object owner;
    final Object argument;

    public ActorWriteCallable(int classId, Object owner, Object argument) {
        this.classId = classId;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public Object call() {
        switch (this.classId) {
            case 0: {
                ActorDaoImpl actorDaoImpl = (ActorDaoImpl) this.owner;
                y0.o_2 database = actorDaoImpl.database;
                database.c();
                Long rowId;
                try {
                    ActorInsertAdapter insertAdapter = actorDaoImpl.actorInsertAdapter;
                    ActorEntity actorEntity = (ActorEntity) this.argument;
                    // The statement goes back through c() in finally even when binding or x0()
                    // throws.
                    C0.f_2 statement = insertAdapter.a();
                    long insertedId;
                    try {
                        insertAdapter.d(statement, actorEntity);
                        insertedId = statement.x0();
                    } finally {
                        insertAdapter.c(statement);
                    }
                    rowId = insertedId;
                    // p() is reached only when the insert returns normally. k() runs on every
                    // path, including a failed insert.
                    database.p();
                } finally {
                    database.k();
                }
                return rowId;
            }
            default: {
                ReleaseDao_Impl releaseDao_Impl = (ReleaseDao_Impl) this.owner;
                y0.u_2 sharedStatement = releaseDao_Impl.deleteActorTopReleaseStatement;
                y0.o_2 database = releaseDao_Impl.database;
                C0.f_2 statement = sharedStatement.a();
                // The argument is bound before database.c(). The shared statement goes back
                // through sharedStatement.c in the outer finally, so a throwing database.c() does
                // not keep it.
                statement.n(1, (String) this.argument);
                D7.y_2 unit;
                try {
                    database.c();
                    try {
                        statement.p();
                        database.p();
                        unit = D7.y_2.a;
                    } finally {
                        database.k();
                    }
                } finally {
                    sharedStatement.c(statement);
                }
                return unit;
            }
        }
    }
}
