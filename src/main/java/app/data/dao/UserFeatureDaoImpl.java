/*
 * Provides Room access to the user_feature table. Two Flows re-query whenever the table changes.
 * Suspending insert, delete and replace calls run through CoroutinesRoom. Two nested statements
 * handle inserting and deleting rows. Every user filter uses IS rather than =, so a null user id
 * selects rows whose user_id is NULL. replaceUserFeatures runs the interface's default
 * implementation inside a single Room transaction.
 */
package app.data.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import app.database.entity.UserFeatureEntity;

import java.util.List;
import java.util.concurrent.Callable;

public final class UserFeatureDaoImpl implements UserFeatureDao {
    public final RoomDatabase database;
    public final UserFeatureDeleteQuery deleteQuery;
    public final UserFeatureInsertAdapter insertAdapter;

    public UserFeatureDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new UserFeatureInsertAdapter(database);
        this.deleteQuery = new UserFeatureDeleteQuery(database);
    }

    @Override
    public final Flow observeUserFeatures(final String userId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("\n        SELECT *\n        FROM user_feature\n        WHERE user_id IS ? AND name = ?\n        ", 2);

        // IS treats two NULLs as equal, so a null userId binds NULL and matches rows without a
        // user; with = that query would return nothing.
        if (userId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, userId);
        }

        // The feature name is fixed to profiles, so this flow only reports that one feature for
        // the user.
        _statement.bindString(2, "profiles");

        final String[] tables = {"user_feature"};

        // Room re-runs the callable whenever user_feature is invalidated, so writes to the table
        // trigger a fresh query and emission.
        final Callable<List<UserFeatureEntity>> _callable = new UserRowCallable(1, this, _statement);

        return CoroutinesRoom.createFlow(this.database, false, tables, _callable);
    }

    @Override
    public final Object insertUserFeatures(List uuids, final Continuation continuation) {
        final Callable _callable = new RatingWriteCallable(1, this, uuids);
        return CoroutinesRoom.execute(this.database, true, _callable, continuation);
    }

    @Override
    public final Flow observeFeatureByUser(final String userId, final String name) {
        // Only enabled is selected, with the same IS matching on user id as above and the feature
        // name supplied by the caller.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("\n        SELECT enabled\n        FROM user_feature\n        WHERE user_feature.user_id IS ? AND user_feature.name = ?\n        ", 2);

        if (userId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, userId);
        }

        _statement.bindString(2, name);

        final String[] tables = {"user_feature"};

        final Callable<Boolean> _callable = new BooleanCallable(1, this, _statement);

        return CoroutinesRoom.createFlow(this.database, false, tables, _callable);
    }

    @Override
    public final Object deleteFeaturesForUser(final String userId, final Continuation continuation) {
        final Callable _callable = new ExecuteCallable(1, this, userId);
        return CoroutinesRoom.execute(this.database, true, _callable, continuation);
    }

    @Override
    public final Object replaceUserFeatures(final String userId, final List<UserFeatureEntity> entities, final Continuation<? super Unit> continuation) {
        // withTransaction suspends until the default replaceUserFeatures finishes inside one
        // transaction, so its steps commit together or are rolled back together if it throws.
        return RoomDatabaseKt.withTransaction(this.database, (__cont) -> UserFeatureDao.DefaultImpls.replaceUserFeatures(UserFeatureDaoImpl.this, userId, entities, __cont), continuation);
    }

    /**
     * A SharedSQLiteStatement keeps one compiled statement for reuse; this query deletes every
     * user_feature row whose user_id IS the bound value, null included.
     */
    public static final class UserFeatureDeleteQuery extends SharedSQLiteStatement {
        public UserFeatureDeleteQuery(final RoomDatabase database) {
            super(database);
        }

        @Override
        public String createQuery() {
            return "\n        DELETE \n        FROM user_feature \n        WHERE user_feature.user_id IS ?\n        ";
        }
    }

    public static final class UserFeatureInsertAdapter extends EntityInsertionAdapter {
        public UserFeatureInsertAdapter(final RoomDatabase database) {
            super(database);
        }

        @Override
        public String createQuery() {
            // nullif turns a referenceId of 0 into NULL and passes any other value through; for
            // example, 0 stores a NULL reference_id and 7 stores 7.
            return "INSERT OR REPLACE INTO `user_feature` (`reference_id`,`user_id`,`name`,`enabled`,`raw_properties`) VALUES (nullif(?, 0),?,?,?,?)";
        }

        @Override
        public void bind(final SupportSQLiteStatement statement, final Object entity) {
            final UserFeatureEntity entity2 = (UserFeatureEntity) entity;

            statement.bindLong(1, entity2.getReferenceId());

            final String userId = entity2.getUserId();

            // A null userId binds SQL NULL, which matches the IS-based lookups above.
            if (userId == null) {
                statement.bindNull(2);
            } else {
                statement.bindString(2, userId);
            }

            statement.bindString(3, entity2.getName());

            // The boolean is stored as 1 for true and 0 for false.
            statement.bindLong(4, (long) ((entity2.getEnabled() ? 1 : 0)));

            final String rawProperties = entity2.getRawProperties();

            // rawProperties is optional, and a null value binds SQL NULL.
            if (rawProperties == null) {
                statement.bindNull(5);
            } else {
                statement.bindString(5, rawProperties);
            }
        }
    }
}
