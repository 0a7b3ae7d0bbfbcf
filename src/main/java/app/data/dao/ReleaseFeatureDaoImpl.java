/*
 * Reads and writes release_feature rows, which hold features keyed by entity, name and an optional
 * user. Queries with an IN list build their SQL on each call, one placeholder per item. Every user
 * filter uses IS, so a null user id matches rows stored without a user. Observe methods return
 * Room Flows that re-run on changes to release_feature. Writes run through CoroutinesRoom.execute
 * with a task object or lambda that opens its own transaction; the task classes reach the public
 * database field.
 */
package app.data.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlinx.coroutines.flow.Flow;
import android.os.CancellationSignal;

import app.database.entity.ReleaseFeatureEntity;
import app.screens.StatementBinder;

import java.util.List;

import kotlin.coroutines.Continuation;

public final class ReleaseFeatureDaoImpl implements ReleaseFeatureDao {
    public final RoomDatabase database;
    
    public final ReleaseFeatureInsertAdapter insertAdapter;

    public ReleaseFeatureDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new ReleaseFeatureInsertAdapter(database);
    }

    @Override
    public Object replaceReleaseFeatures(final String userId,
            final List entityIds, final List names, final List enabled, final Continuation puid) {
        // Passes straight to the interface's default body; no transaction is opened here around
        // its steps.
        return ReleaseFeatureDao.DefaultImpls.replaceReleaseFeatures(this, userId, entityIds, names, enabled, puid);
    }

    @Override
    public Object deleteReleaseFeaturesByIds(final String userId, final List entityIds,
            final Continuation puid) {
        // Deletes the user's rows for every listed entity id, whatever their name.
        final DeleteFeaturesByUserTask _callable = new DeleteFeaturesByUserTask(this, entityIds, userId);
        return CoroutinesRoom.execute(database, true, _callable, puid);
    }

    @Override
    public Flow getReleaseFeaturesForRole(final String userId, final String entityId,
            final List names) {
        // Parameter layout is the entity id first, the user id second, then one slot per name.
        final StringBuilder builder = new StringBuilder("\n        SELECT *\n        FROM release_feature\n        WHERE release_feature.entity_id = ? \n            AND user_id IS ? \n            AND name IN (");
        final int _inputSize = names.size();
        StringUtil.appendPlaceholders(builder, _inputSize);
        builder.append(")");
        builder.append("\n");
        builder.append("        ");
        final String _sql = builder.toString();
        // Two fixed parameters plus the names, so three names make 5.
        final int _argCount = 2 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        _statement.bindString(_argIndex, entityId);
        _argIndex = 2;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        _argIndex = 3;
        for (String _item : (List<String>) names) {
            _statement.bindString(_argIndex, _item);
            _argIndex++;
        }
        final String[] _tables = new String[] {"release_feature"};
        // Id 1 selects the branch of ReleaseFeatureQueryCallable used for this list query.
        final ReleaseFeatureQueryCallable _callable = new ReleaseFeatureQueryCallable(this, _statement, 1);
        return CoroutinesRoom.createFlow(database, false, _tables, _callable);
    }

    @Override
    public Flow getReleaseFeatures(final String userId, final List entityIds) {
        // entity_id is selected twice, once under the alias feature_release_id ahead of all
        // columns; FeatureReleaseMapCallable reads the result.
        final StringBuilder builder = new StringBuilder("\n        SELECT release_feature.entity_id as feature_release_id, *\n        FROM release_feature\n        WHERE release_feature.entity_id IN (");
        final int _inputSize = entityIds.size();
        StringUtil.appendPlaceholders(builder, _inputSize);
        builder.append(") AND user_id IS ");
        builder.append("?");
        builder.append("\n");
        builder.append("        ");
        final String _sql = builder.toString();
        final int _argCount = 1 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : (List<String>) entityIds) {
            _statement.bindString(_argIndex, _item);
            _argIndex++;
        }
        // The user id comes after the list; with three entity ids it binds at 4.
        _argIndex = 1 + _inputSize;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        final String[] _tables = new String[] {"release_feature"};
        final FeatureReleaseMapCallable _callable = new FeatureReleaseMapCallable(this, _statement, 1);
        return CoroutinesRoom.createFlow(database, false, _tables, _callable);
    }

    @Override
    public Object insertReleaseFeaturesWithTags(final String userId, final List entityIds, final List names,
            final Continuation puid) {
        // Runs DeleteFeaturesByNameTask, which deletes the user's rows that match both the entity
        // id list and the name list; nothing is inserted here.
        final DeleteFeaturesByNameTask _callable = new DeleteFeaturesByNameTask(this, entityIds, names, userId);
        return CoroutinesRoom.execute(database, true, _callable, puid);
    }

    @Override
    public Object insertReleaseFeatures(final List features, final Continuation puid) {
        // Id 1 picks the branch of DaoInsertCallable that is given this DAO and the feature list.
        final DaoInsertCallable _callable = new DaoInsertCallable(1, this, features);
        return CoroutinesRoom.execute(database, true, _callable, puid);
    }

    public Object findReleaseFeature(final String entityId, final String featureName,
            final String userId, final Continuation puid) {
        // Matches on all three keys at once; user_id IS ? lets a null userId match a row with no
        // user.
        final String _sql = "\n        SELECT *\n        FROM release_feature\n        WHERE release_feature.entity_id = ? AND user_id IS ? AND name = ?\n        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindString(_argIndex, entityId);
        _argIndex = 2;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        // Takes the feature name as the third argument and supplies the cancellation signal.
        final CancellationSignal _cancellationSignal = StatementBinder.bind(_statement, 3, featureName);
        // Id 0 is the same branch getReleaseFeatureByName uses.
        final ReleaseFeatureQueryCallable _callable = new ReleaseFeatureQueryCallable(this, _statement, 0);
        // Unlike the other queries here, this one takes the continuation and the cancellation
        // signal instead of returning an Flow.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, _callable, puid);
    }

    @Override
    public Flow getReleaseFeatureByName(final String releaseId, final String name) {
        // There is no user condition, so rows for every user, and for none, match.
        final String _sql = "\n        SELECT *\n        FROM release_feature\n        WHERE release_feature.entity_id = ? AND name = ?\n        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null releaseId is bound as NULL.
        if (releaseId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, releaseId);
        }
        _argIndex = 2;
        _statement.bindString(_argIndex, name);
        final String[] _tables = new String[] {"release_feature"};
        final ReleaseFeatureQueryCallable _callable = new ReleaseFeatureQueryCallable(this, _statement, 0);
        return CoroutinesRoom.createFlow(database, false, _tables, _callable);
    }

    @Override
    public Object deleteReleaseFeatures(final String userId, final String entityId, final String entityType,
            final Continuation puid) {
        // The true flag asks Room for a transaction; the lambda compiles a fresh statement on each
        // call.
        return CoroutinesRoom.execute(database, true, () -> {
            final SupportSQLiteStatement _stmt = database.compileStatement("DELETE FROM release_feature WHERE user_id IS ? AND entity_id = ? AND entity_type = ?");
            if (userId == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, userId);
            }
            _stmt.bindString(2, entityId);
            _stmt.bindString(3, entityType);
            // The statement is compiled and bound before beginTransaction. The finally ends the
            // transaction first, then closes the statement.
            database.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
                return kotlin.Unit.INSTANCE;
            } finally {
                database.endTransaction();
                _stmt.close();
            }
        }, puid);
    }

    public static final class ReleaseFeatureInsertAdapter extends EntityInsertionAdapter {
        public ReleaseFeatureInsertAdapter(final RoomDatabase database) {
            super(database);
        }

        @Override
        public String createQuery() {
            // nullif stores a reference id of 0 as NULL; any other value is kept.
            return "INSERT OR REPLACE INTO `release_feature` (`reference_id`,`user_id`,`entity_id`,`entity_type`,`name`,`enabled`,`raw_properties`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
        }

        @Override
        public void bind(final SupportSQLiteStatement statement, final Object o) {
            final ReleaseFeatureEntity entity = (ReleaseFeatureEntity) o;
            statement.bindLong(1, entity.getReferenceId());
            if (entity.getUserId() == null) {
                statement.bindNull(2);
            } else {
                statement.bindString(2, entity.getUserId());
            }
            statement.bindString(3, entity.getEntityId());
            statement.bindString(4, entity.getEntityType());
            statement.bindString(5, entity.getName());
            // The boolean is stored as 1 or 0.
            final int _tmp = entity.getEnabled() ? 1 : 0;
            statement.bindLong(6, _tmp);
            // user_id and raw_properties are the only columns that may be bound as NULL.
            if (entity.getRawProperties() == null) {
                statement.bindNull(7);
            } else {
                statement.bindString(7, entity.getRawProperties());
            }
        }
    }
}
