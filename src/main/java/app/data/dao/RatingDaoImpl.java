/*
 * Implements RatingDao with Room by building callables and running them through CoroutinesRoom.
 * Writes pass the transaction flag as true and reads pass it as false. observeUserReleaseRating
 * returns a Flow that re-queries when either joined table changes. The adapters and shared
 * statements are created once per instance, and the callables reach them through the public
 * fields. Combined operations are delegated to RatingDao.DefaultImpls, with this DAO passed along.
 */
package app.data.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import android.os.CancellationSignal;

import app.database.entity.RatingEntity;
import app.database.entity.UserReleaseRatingEntity;
import app.screens.StatementBinder;

/**
 * DAO for the rating and user_release_rating tables.
 */
public final class RatingDaoImpl implements RatingDao {
    public final RoomDatabase database;
    /**
     * Each write gets one adapter or statement, created here and read by the callables; for
     * example, RatingWriteCallable kind 0 uses insertAdapter.
     */
    public final RatingInsertAdapter insertAdapter;
    public final UserReleaseRatingInsertAdapter userReleaseRatingInsertAdapter;
    public final RatingDeleteAdapter deleteRatingStatement;
    public final UserReleaseRatingDeleteAdapter deleteUserReleaseRatingStatement;
    public final RatingUpdateAdapter updateRatingStatement;

    public RatingDaoImpl(RoomDatabase database) {
        this.database = database;
        insertAdapter = new RatingInsertAdapter(database);
        userReleaseRatingInsertAdapter = new UserReleaseRatingInsertAdapter(database);
        deleteRatingStatement = new RatingDeleteAdapter(database);
        deleteUserReleaseRatingStatement = new UserReleaseRatingDeleteAdapter(database);
        updateRatingStatement = new RatingUpdateAdapter(database);
    }

    @Override
    public final Object deleteLocalUserReleaseRating(String ratingId, Continuation continuation) {
        // The callable receives kind 0, this DAO and the rating id. execute's true flag runs it in
        // a transaction.
        RatingDeleteCallable callable = new RatingDeleteCallable(0, this, ratingId);
        return CoroutinesRoom.execute(database, true, callable, continuation);
    }

    @Override
    public final Object persistLocalUserReleaseRating(
            String userId, RatingEntity rating, Continuation<? super Unit> continuation) {
        return RatingDao.DefaultImpls.persistLocalUserReleaseRating(this, userId, rating, continuation);
    }

    @Override
    public final Object upsertUserReleaseRating(
            String ratingId, int value, String note, Continuation continuation) {
        // The callable takes this DAO, value, note and id in that order, which differs from this
        // method's id-first signature.
        RatingValueUpdateCallable callable = new RatingValueUpdateCallable(this, value, note, ratingId);
        return CoroutinesRoom.execute(database, true, callable, continuation);
    }

    @Override
    public final Object replaceUserReleaseRating(
            String userId, RatingEntity rating, Continuation<? super Unit> continuation) {
        return RatingDao.DefaultImpls.replaceUserReleaseRating(this, userId, rating, continuation);
    }

    @Override
    public final Object insertPersonalRating(RatingEntity rating, Continuation continuation) {
        // RatingWriteCallable kind 0 inserts through insertAdapter in its own transaction, so a
        // conflicting rating row is replaced.
        RatingWriteCallable callable = new RatingWriteCallable(0, this, rating);
        return CoroutinesRoom.execute(database, true, callable, continuation);
    }

    @Override
    public final Object insertLocalUserReleaseRating(
            UserReleaseRatingEntity userRating, Continuation continuation) {
        UserReleaseRatingWriteCallable callable = new UserReleaseRatingWriteCallable(0, this, userRating);
        return CoroutinesRoom.execute(database, true, callable, continuation);
    }

    @Override
    public final Object replaceLocalUserReleaseRating(
            String userId, RatingEntity rating, String oldRatingId, Continuation<? super Unit> continuation) {
        return RatingDao.DefaultImpls.replaceLocalUserReleaseRating(this, userId, rating, oldRatingId, continuation);
    }

    @Override
    public final Flow observeUserReleaseRating(String userId, String entityId) {
        // Two placeholders are bound in order, user id then entity id, both with bindString and no
        // null branch.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("\n        SELECT rating.*\n        FROM user_release_rating\n        INNER JOIN rating ON user_release_rating.rating_id = rating.rating_id\n        WHERE user_release_rating.user_id = ?\n            AND rating.entity_id = ?\n        ", 2);
        statement.bindString(1, userId);
        statement.bindString(2, entityId);
        // Both joined tables are observed, so the flow re-emits on a change to either one.
        String[] tables = {"user_release_rating", "rating"};
        RatingQueryCallable callable = new RatingQueryCallable(0, this, statement);
        return CoroutinesRoom.createFlow(database, false, tables, callable);
    }

    @Override
    public final Object deleteUserReleaseRating(String ratingId, Continuation continuation) {
        UserReleaseRatingDeleteCallable callable = new UserReleaseRatingDeleteCallable(0, this, ratingId);
        return CoroutinesRoom.execute(database, true, callable, continuation);
    }

    @Override
    public final Object clearLocalUserReleaseRating(String ratingId, Continuation continuation) {
        // Both method names run the same delete with the same id.
        return deleteUserReleaseRating(ratingId, continuation);
    }

    public final Object getFullRating(String ratingId, Continuation continuation) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM rating WHERE rating.rating_id = ?", 1);
        // The CancellationSignal from StatementBinder goes to execute's cancellable overload, and
        // false runs the read outside a transaction.
        CancellationSignal signal = StatementBinder.bind(statement, 1, ratingId);
        // The same callable kind used for the flow read serves this one-shot read.
        RatingQueryCallable callable = new RatingQueryCallable(0, this, statement);
        return CoroutinesRoom.execute(database, false, signal, callable, continuation);
    }
}
