package app.data.dao;

import android.os.CancellationSignal;

import app.database.entity.UserBaseChangeIdEntity;
import app.screens.StatementBinder;

import java.util.concurrent.Callable;

public final class UserBaseChangeIdDaoImpl implements SearchQueryDao2 {
    public final y0.o_2 database;
    public final UserBaseChangeIdInsertAdapter insertAdapter;

    public UserBaseChangeIdDaoImpl(final y0.o_2 database) {
        this.database = database;
        this.insertAdapter = new UserBaseChangeIdInsertAdapter(database);
    }

    @Override
    public final Object getChangeId(String userId, ChangeIdLoadContinuation continuation) {
        // The statement has one placeholder, and it must be bound before the query runs.
        final y0.s_2 _statement = y0.s_2.g(1, "SELECT change_id FROM user_base_change_id WHERE user_id = ?");

        // The same call that binds userId returns the CancellationSignal that is handed to the
        // query runner with the statement.
        CancellationSignal _cancellationSignal = StatementBinder.bind(_statement, 1, userId);

        final Callable _callable = new ChangeIdQueryTask(this, _statement, 1);

        return y0.f_2.b(this.database, _cancellationSignal, _callable, continuation);
    }

    @Override
    public final Object saveChangeId(final UserBaseChangeIdEntity entity, final K7.d_2 continuation) {
        final Callable _callable = new RatingQueryCallable(1, this, entity);

        return y0.f_2.c(this.database, _callable, continuation);
    }

    public static final class UserBaseChangeIdInsertAdapter extends y0.i_2 {
        public UserBaseChangeIdInsertAdapter(final y0.o_2 database) {
            super(database);
        }

        @Override
        public final String b() {
            // A row that conflicts on a unique key is replaced instead of failing the insert.
            return "INSERT OR REPLACE INTO `user_base_change_id` (`user_id`,`change_id`) VALUES (?,?)";
        }

        @Override
        public final void d(final C0.f_2 statement, final Object entity) {
            final UserBaseChangeIdEntity entity2 = (UserBaseChangeIdEntity) entity;

            // Indices start at 1 and follow the column list: user_id first, then change_id.
            statement.n(1, entity2.userId);

            statement.D(2, entity2.changeId);
        }
    }
}
