package app.data.dao;

import android.os.CancellationSignal;

import app.database.entity.RatingEntity;
import app.database.entity.UserReleaseRatingEntity;
import app.rating.source.ReleaseRatingUpdate;
import app.screens.StatementBinder;

/**
 * DAO for the rating and user_release_rating tables.
 */
public final class RatingDaoImpl implements RatingDao {
    public final y0.o_2 database;
    public final RatingInsertAdapter insertAdapter;
    public final UserReleaseRatingInsertAdapter userReleaseRatingInsertAdapter;
    public final RatingDeleteAdapter deleteRatingStatement;
    public final UserReleaseRatingDeleteAdapter deleteUserReleaseRatingStatement;
    public final RatingUpdateAdapter updateRatingStatement;

    /**
     * Each adapter is built once against the same database and kept for the life of this DAO.
     */
    public RatingDaoImpl(y0.o_2 database) {
        this.database = database;
        insertAdapter = new RatingInsertAdapter(database);
        userReleaseRatingInsertAdapter = new UserReleaseRatingInsertAdapter(database);
        deleteRatingStatement = new RatingDeleteAdapter(database);
        deleteUserReleaseRatingStatement = new UserReleaseRatingDeleteAdapter(database);
        updateRatingStatement = new RatingUpdateAdapter(database);
    }

    @Override
    public final Object deleteRating(String ratingId, DeleteRatingContinuation continuation) {
        RatingDeleteCallable callable = new RatingDeleteCallable(0, this, ratingId);
        return y0.f_2.c(database, callable, continuation);
    }

    @Override
    public final Object replaceLocalUserReleaseRating(
            String userId, RatingEntity rating, I7.d_2<? super D7.y_2> continuation) {
        // The replace methods delegate to RatingDao.DefaultImpls and pass this DAO as the target.
        return RatingDao.DefaultImpls.replaceLocalUserReleaseRating(this, userId, rating, continuation);
    }

    @Override
    public final Object updateRating(
            String ratingId, int value, String note, ReleaseRatingUpdate continuation) {
        // RatingUpdateAdapter's SQL takes its arguments in the order value, note, rating id.
        RatingValueUpdateCallable callable = new RatingValueUpdateCallable(this, value, note, ratingId);
        return y0.f_2.c(database, callable, continuation);
    }

    @Override
    public final Object replaceRemoteRating(
            String userId, RatingEntity rating, I7.d_2<? super D7.y_2> continuation) {
        return RatingDao.DefaultImpls.replaceRemoteRating(this, userId, rating, continuation);
    }

    @Override
    public final Object insertRating(RatingEntity rating, K7.d_2 continuation) {
        RatingWriteCallable callable = new RatingWriteCallable(0, this, rating);
        return y0.f_2.c(database, callable, continuation);
    }

    @Override
    public final Object insertUserReleaseRating(
            UserReleaseRatingEntity userRating, K7.d_2 continuation) {
        UserReleaseRatingWriteCallable callable = new UserReleaseRatingWriteCallable(0, this, userRating);
        return y0.f_2.c(database, callable, continuation);
    }

    @Override
    public final Object replaceRemoteUserReleaseRating(
            String ratingId, RatingEntity rating, String uid, I7.d_2<? super D7.y_2> continuation) {
        return RatingDao.DefaultImpls.replaceRemoteUserReleaseRating(this, ratingId, rating, uid, continuation);
    }

    @Override
    public final e8.b0_2 getRatingForUserFlow(String userId, String entityId) {
        // There are two placeholders: the user id first, then the entity id. The bindings below
        // must keep that order.
        y0.s_2 statement = y0.s_2.g(2,
                "\n        SELECT rating.*\n        FROM user_release_rating\n        INNER JOIN rating ON user_release_rating.rating_id = rating.rating_id\n        WHERE user_release_rating.user_id = ?\n            AND rating.entity_id = ?\n        ");
        statement.n(1, userId);
        statement.n(2, entityId);
        // Names every table the query reads. Keep this list in step with the joins.
        String[] tables = {"user_release_rating", "rating"};
        RatingForUserQueryCallable callable = new RatingForUserQueryCallable(0, this, statement);
        return y0.f_2.a(database, tables, callable);
    }

    @Override
    public final Object deleteUserReleaseRatings(String ratingId, K7.d_2 continuation) {
        UserReleaseRatingDeleteCallable callable = new UserReleaseRatingDeleteCallable(0, this, ratingId);
        return y0.f_2.c(database, callable, continuation);
    }

    @Override
    public final Object getFullRating(String ratingId, K7.d_2 continuation) {
        // Unlike the flow query, this one-shot read runs with a cancellation signal, which is
        // created while the id is bound to index 1.
        y0.s_2 statement = y0.s_2.g(1, "SELECT * FROM rating WHERE rating.rating_id = ?");
        CancellationSignal signal = StatementBinder.bindAndCreateCancellationSignal(statement, 1, ratingId);
        RatingQueryCallable callable = new RatingQueryCallable(this, statement, 0);
        return y0.f_2.b(database, signal, callable, continuation);
    }
}
