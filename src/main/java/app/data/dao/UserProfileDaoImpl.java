/*
 * Implements the user_profile DAO on a RoomDatabase. Writes and the single-profile read run
 * through CoroutinesRoom.execute as suspend calls, writes inside a transaction and the read
 * outside one. replaceUserProfiles instead wraps the interface's default implementation in
 * withTransaction. Each observe method builds one bound query and returns a Flow that re-runs it
 * when user_profile changes. The three statement adapters are created once per DAO in the
 * constructor.
 */
package app.data.dao;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import kotlinx.coroutines.flow.Flow;
import java.util.List;

import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import app.database.entity.UserProfileEntity;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * user_profile DAO. Writes hand a callable to CoroutinesRoom.c along with the caller's continuation.
 * Observe methods pass the table name user_profile with their query to CoroutinesRoom.a.
 */
public final class UserProfileDaoImpl implements UserProfileDao {
    public final RoomDatabase database;
    public final UserProfileDeleteAdapter deleteAdapter;
    public final UserProfileInsertAdapter insertAdapter;
    /**
     * Each adapter is bound to this database and holds one SQL statement for reuse.
     */
    public final UserProfileUpdateAdapter updateAdapter;

    public UserProfileDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new UserProfileInsertAdapter(database);
        this.deleteAdapter = new UserProfileDeleteAdapter(database);
        this.updateAdapter = new UserProfileUpdateAdapter(database);
    }

    @Override // app.data.dao.UserProfileDao
    public Object deleteUserProfiles(List list, Continuation userProfileBatchContinuation) {
        // The true flag runs the callable inside a transaction, as every write here does.
        return CoroutinesRoom.execute(this.database, true, new UserProfileCallable(1, this, list), userProfileBatchContinuation);
    }

    @Override // app.data.dao.UserProfileDao
    public Object insertUserProfiles(List list, Continuation userProfileBatchContinuation) {
        return CoroutinesRoom.execute(this.database, true, new InsertCallable(1, this, list), userProfileBatchContinuation);
    }

    @Override // app.data.dao.UserProfileDao
    public Object replaceUserProfiles(List<UserProfileEntity> list, Continuation<? super Unit> continuation) {
        // Running the default replace steps inside withTransaction makes them commit or roll back
        // as one unit.
        return RoomDatabaseKt.withTransaction(this.database, (__cont) -> UserProfileDao.DefaultImpls.replaceUserProfiles(UserProfileDaoImpl.this, list, __cont), continuation);
    }

    @Override // app.data.dao.UserProfileDao
    public Object updateProfileSettings(final String str, final String str2, final String str3, Continuation profileSettingsContinuation) {
        // The strings are passed as str2, str3, str rather than in declaration order, so the
        // callable's parameter order must be kept in step with this call.
        return CoroutinesRoom.execute(this.database, true, new ExecuteUpdateCallable(this, str2, str3, str), profileSettingsContinuation);
    }

    /**
     * Deletes the profile of one user id.
     */
    @Override // app.data.dao.UserProfileDao
    public Object updateUserProfile(final String str, Continuation profileUpdateContinuation) {
        return CoroutinesRoom.execute(this.database, true, new AlternateQueryTask(1, this, str), profileUpdateContinuation);
    }

    @Override // app.data.dao.UserProfileDao
    public Object getUserProfile(final String userId, Continuation<? super UserProfileEntity> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM user_profile WHERE user_profile.user_id = ?", 1);
        query.bindString(1, userId);
        // Read outside a transaction; the CancellationSignal lets cancelling the calling coroutine
        // cancel the running query.
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new UserProfileQueryCallable(this, query), (Continuation) continuation);
    }

    @Override // app.data.dao.UserProfileDao
    public Object upsertUserProfile(final UserProfileEntity userProfileEntity, Continuation profileUpsertContinuation) {
        return CoroutinesRoom.execute(this.database, true, new InsertTask(1, this, userProfileEntity), profileUpsertContinuation);
    }

    @Override // app.data.dao.UserProfileDao
    public Flow observeProfileByName(String name) {
        // The first profile with that last name, or null.
        final RoomSQLiteQuery supportQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM user_profile WHERE user_profile.last_name = ?", 1);
        // A null name binds SQL NULL. Since "= NULL" never matches, the result is then empty.
        if (name == null) {
            supportQueryAcquire.bindNull(1);
        } else {
            supportQueryAcquire.bindString(1, name);
        }
        // The tables array tells Room which table's changes re-run the query;
        // UserProfileQueryCallable produces each emission.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"user_profile"}, new UserProfileQueryCallable(this, supportQueryAcquire));
    }

    @Override // app.data.dao.UserProfileDao
    public Flow observeUserProfile(String userId) {
        final RoomSQLiteQuery supportQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM user_profile WHERE user_profile.user_id = ?", 1);
        // Unlike getUserProfile, a null id is accepted here and binds NULL, which matches no row.
        if (userId == null) {
            supportQueryAcquire.bindNull(1);
        } else {
            supportQueryAcquire.bindString(1, userId);
        }
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"user_profile"}, new UserProfileQueryCallable(this, supportQueryAcquire));
    }

    @Override // app.data.dao.UserProfileDao
    public Flow observeProfiles(String userId) {
        // The self-join returns every profile that shares a master_user_id with the given user,
        // including that user's own row. With A and B under master M and C under N, asking for A
        // yields A and B.
        final RoomSQLiteQuery supportQueryAcquire = RoomSQLiteQuery.acquire("\n        SELECT user_profile.* FROM user_profile\n        INNER JOIN user_profile AS p ON p.master_user_id = user_profile.master_user_id\n        WHERE p.user_id = ?\n    ", 1);
        // No null check here, unlike the other observe methods.
        supportQueryAcquire.bindString(1, userId);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"user_profile"}, new UserProfileQueryCallable(this, supportQueryAcquire, true));
    }
}
