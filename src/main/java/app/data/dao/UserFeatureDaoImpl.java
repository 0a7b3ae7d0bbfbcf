package app.data.dao;

import app.database.entity.UserFeatureEntity;

import java.util.List;
import java.util.concurrent.Callable;

public final class UserFeatureDaoImpl implements UserFeatureDao {
    public final y0.o_2 database;
    public final UserFeatureDeleteQuery deleteQuery;
    public final UserFeatureInsertAdapter insertAdapter;

    public UserFeatureDaoImpl(final y0.o_2 database) {
        this.database = database;
        this.insertAdapter = new UserFeatureInsertAdapter(database);
        this.deleteQuery = new UserFeatureDeleteQuery(database);
    }

    @Override
    public final e8.b0_2 observeUserFeatures(final String userId) {
        // IS is used instead of = so that a null userId matches rows whose user_id is NULL. With
        // =, a NULL would match nothing.
        final y0.s_2 _statement = y0.s_2.g(2, "\n        SELECT *\n        FROM user_feature\n        WHERE user_id IS ? AND name = ?\n        ");

        if (userId == null) {
            _statement.Z(1);
        } else {
            _statement.n(1, userId);
        }

        // The name is fixed to "profiles", so despite the plural method name only that one feature
        // is observed.
        _statement.n(2, "profiles");

        final String[] tables = {"user_feature"};

        final Callable<List<UserFeatureEntity>> _callable = new UserRowCallable(1, this, _statement);

        return y0.f_2.a(this.database, tables, _callable);
    }

    @Override
    public final Object deleteUserFeatures(List uuids, final UserFeaturesUpdateContinuation continuation) {
        final Callable _callable = new RatingWriteCallable(1, this, uuids);
        return y0.f_2.c(this.database, _callable, continuation);
    }

    @Override
    public final e8.b0_2 observeFeatureByUser(final String userId, final String name) {
        // IS lets a null userId select the feature stored without a user.
        final y0.s_2 _statement = y0.s_2.g(2, "\n        SELECT enabled\n        FROM user_feature\n        WHERE user_feature.user_id IS ? AND user_feature.name = ?\n        ");

        if (userId == null) {
            _statement.Z(1);
        } else {
            _statement.n(1, userId);
        }

        _statement.n(2, name);

        final String[] tables = {"user_feature"};

        // This read returns only the enabled column for one user and name.
        final Callable<Boolean> _callable = new BooleanCallable(1, this, _statement);

        return y0.f_2.a(this.database, tables, _callable);
    }

    @Override
    public final Object deleteFeaturesForUser(final String userId, final UserFeaturesUpdateContinuation continuation) {
        final Callable _callable = new ExecuteCallable(1, this, userId);
        return y0.f_2.c(this.database, _callable, continuation);
    }

    @Override
    public final Object replaceUserFeatures(final String userId, final List<UserFeatureEntity> entities, final I7.d_2<? super D7.y_2> continuation) {
        // This delegates to the default implementation in UserFeatureDao.
        return UserFeatureDao.UserFeatureDaoDefaultImpls.replaceUserFeatures(this, userId, entities, continuation);
    }

    public static final class UserFeatureDeleteQuery extends y0.u_2 {
        public UserFeatureDeleteQuery(final y0.o_2 database) {
            super(database);
        }

        @Override
        public final String b() {
            // Because the condition uses IS, a null userId deletes the features stored with a NULL
            // user_id.
            return "\n        DELETE \n        FROM user_feature \n        WHERE user_feature.user_id IS ?\n        ";
        }
    }

    public static final class UserFeatureInsertAdapter extends y0.i_2 {
        public UserFeatureInsertAdapter(final y0.o_2 database) {
            super(database);
        }

        @Override
        public final String b() {
            // nullif turns a referenceId of 0 into NULL. If reference_id is an integer primary
            // key, SQLite then assigns a new id; otherwise 0 would be stored as is.
            return "INSERT OR REPLACE INTO `user_feature` (`reference_id`,`user_id`,`name`,`enabled`,`raw_properties`) VALUES (nullif(?, 0),?,?,?,?)";
        }

        @Override
        public final void d(final C0.f_2 statement, final Object entity) {
            final UserFeatureEntity entity2 = (UserFeatureEntity) entity;

            // referenceId is bound as is, and the SQL maps 0 to NULL.
            statement.D(1, entity2.referenceId);

            final String userId = entity2.userId;

            if (userId == null) {
                statement.Z(2);
            } else {
                statement.n(2, userId);
            }

            statement.n(3, entity2.name);

            // The boolean is stored as integer 1 for true and 0 for false.
            statement.D(4, (long) ((entity2.enabled ? 1 : 0)));

            final String rawProperties = entity2.rawProperties;

            if (rawProperties == null) {
                statement.Z(5);
            } else {
                statement.n(5, rawProperties);
            }
        }
    }
}
