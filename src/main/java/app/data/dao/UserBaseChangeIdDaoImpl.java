/*
 * Provides Room access to per-user change ids through two suspending calls, each run through
 * CoroutinesRoom.execute on the DAO's database. One reads change_id for a single user_id, and the
 * other saves a change id. The nested adapter holds the insert-or-replace SQL and the binding for
 * these rows.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import android.os.CancellationSignal;

import app.database.entity.UserBaseChangeIdEntity;
import app.screens.StatementBinder;

import java.util.concurrent.Callable;

public final class UserBaseChangeIdDaoImpl implements SearchQueryDao2 {
    public final RoomDatabase database;
    public final UserBaseChangeIdInsertAdapter insertAdapter;

    public UserBaseChangeIdDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new UserBaseChangeIdInsertAdapter(database);
    }

    @Override
    public final Object getChangeId(String userId, Continuation continuation) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT change_id FROM user_base_change_id WHERE user_id = ?", 1);

        // The CancellationSignal returned here is passed to execute, so the query can be cancelled
        // along with the calling coroutine.
        CancellationSignal _cancellationSignal = StatementBinder.bind(_statement, 1, userId);

        final Callable _callable = new ChangeIdQueryTask(this, _statement, 1);

        // false keeps this read off the transaction executor because it changes nothing.
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, _callable, continuation);
    }

    @Override
    public final Object saveChangeId(final UserBaseChangeIdEntity entity, final Continuation continuation) {
        final Callable _callable = new RatingQueryCallable(1, this, entity);

        // true has Room run the save callable on its transaction executor, as it does for writes.
        return CoroutinesRoom.execute(this.database, true, _callable, continuation);
    }

    /**
     * Binds user_id and change_id into an insert-or-replace, so saving a row that conflicts with a
     * stored one overwrites the stored row.
     */
    public static final class UserBaseChangeIdInsertAdapter extends EntityInsertionAdapter {
        public UserBaseChangeIdInsertAdapter(final RoomDatabase database) {
            super(database);
        }

        @Override
        public String createQuery() {
            return "INSERT OR REPLACE INTO `user_base_change_id` (`user_id`,`change_id`) VALUES (?,?)";
        }

        @Override
        public void bind(final SupportSQLiteStatement statement, final Object entity) {
            final UserBaseChangeIdEntity entity2 = (UserBaseChangeIdEntity) entity;

            statement.bindString(1, entity2.getUserId());

            statement.bindLong(2, entity2.getChangeId());
        }
    }
}
