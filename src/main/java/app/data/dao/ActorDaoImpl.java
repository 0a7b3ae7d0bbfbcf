/*
 * Implements actor data access on a RoomDatabase. Reads build a RoomSQLiteQuery, bind it, and pass
 * it either to CoroutinesRoom.createFlow or to CoroutinesRoom.execute. createFlow reruns the
 * callable whenever a listed table changes. execute suspends for one result. Writes use adapters
 * built once in the constructor, wrapped in callables that execute runs with the transaction flag
 * set. The two one-shot reads written inline here release their query after the single run. The
 * count flow instead waits for finalize to release its query, so the query can run again after
 * every change.
 */
package app.data.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import android.database.Cursor;
import android.os.CancellationSignal;
import app.database.entity.ActorEntity;
import app.screens.StatementBinder;

import java.util.List;
import java.util.concurrent.Callable;

public final class ActorDaoImpl implements ActorDao {
    /**
     * ActorWriteCallable reads this field and actorInsertAdapter directly from outside the class.
     */
    public final RoomDatabase database;
    /**
     * Each adapter is built once per DAO, so its compiled statement is reused across calls rather
     * than prepared every time.
     */
    public final ActorInsertAdapter actorInsertAdapter;
    public final ReleaseActorInsertAdapter releaseActorInsertAdapter;
    public final ActorNameUpdateAdapter actorNameUpdateAdapter;
    public final ActorBioUpdateAdapter actorBioUpdateAdapter;
    public final ReleaseActorDeleteAdapter releaseActorDeleteAdapter;

    public ActorDaoImpl(RoomDatabase database) {
        this.database = database;
        this.actorInsertAdapter = new ActorInsertAdapter(database);
        this.releaseActorInsertAdapter = new ReleaseActorInsertAdapter(database);
        this.actorNameUpdateAdapter = new ActorNameUpdateAdapter(database);
        this.actorBioUpdateAdapter = new ActorBioUpdateAdapter(database);
        this.releaseActorDeleteAdapter = new ReleaseActorDeleteAdapter(database);
    }

    /**
     * Runs as a transactional write (the true flag). DeleteReleaseActorsCallable receives this DAO
     * and the id.
     */
    @Override
    public Object deleteReleaseActors(String str, Continuation continuation) {
        DeleteReleaseActorsCallable deleteReleaseActorsCallable = new DeleteReleaseActorsCallable(0, this, str);
        return CoroutinesRoom.execute(this.database, true, deleteReleaseActorsCallable, continuation);
    }

    /**
     * Emits the actor rows whose actor_id equals str and reruns whenever the actor table changes.
     */
    @Override
    public Flow getActorById(String str) {
        RoomSQLiteQuery supportQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM actor WHERE actor_id = ?", 1);
        supportQueryAcquire.bindString(1, str);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"actor"}, new ActorByIdCallable(this, supportQueryAcquire));
    }

    /**
     * Binds str as a release id. The subquery finds that release's series_id, and the outer query
     * returns a (release_id, role, actor) row for each credit on any release in that series. A
     * release with a NULL series_id matches nothing, because = NULL is never true.
     */
    @Override
    public Flow getActorByName(String str) {
        RoomSQLiteQuery supportQueryAcquire = RoomSQLiteQuery.acquire("\n        SELECT release_actor.release_id, release_actor.role, actor.*\n        FROM `release`\n        INNER JOIN release_actor ON `release`.release_id = release_actor.release_id\n        INNER JOIN actor ON release_actor.actor_id = actor.actor_id\n        WHERE `release`.series_id = (\n            SELECT `release`.series_id \n            FROM `release` \n            WHERE `release`.release_id = ?\n        )\n        ", 1);
        supportQueryAcquire.bindString(1, str);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"release", "release_actor", "actor"}, new ReleaseArtistCallable(0, this, supportQueryAcquire));
    }

    /**
     * Starts from the actors credited on release str and finds their actor_top_release rows. It
     * then emits every actor credited on those top releases, with that actor's role there.
     * DISTINCT drops repeats that arise when several credits on str lead to the same top release
     * and actor. Rows sort by the top release's reference_id, then by the reference_id of the
     * credit on str.
     */
    @Override
    public Flow getActorsByReleaseId(String str) {
        RoomSQLiteQuery supportQueryAcquire = RoomSQLiteQuery.acquire("\n        SELECT DISTINCT actor_top_release.release_id, actors_for_top_releases.role, actor.*\n        FROM release_actor\n        INNER JOIN actor_top_release ON actor_top_release.actor_id = release_actor.actor_id\n        INNER JOIN release_actor \n            AS actors_for_top_releases \n            ON actors_for_top_releases.release_id = actor_top_release.release_id\n        INNER JOIN actor ON actor.actor_id = actors_for_top_releases.actor_id\n        WHERE release_actor.release_id = ?\n        ORDER BY actor_top_release.reference_id, release_actor.reference_id\n        ", 1);
        supportQueryAcquire.bindString(1, str);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"release_actor", "actor_top_release", "actor"}, new ReleaseArtistCallable(0, this, supportQueryAcquire));
    }

    @Override
    public Flow getActorsByIds(List<String> list) {
        StringBuilder sbB = new StringBuilder("\n        SELECT release_actor.release_id, release_actor.role, actor.*\n        FROM `release`\n        INNER JOIN release_actor ON `release`.release_id = release_actor.release_id\n        INNER JOIN actor ON release_actor.actor_id = actor.actor_id\n        WHERE `release`.release_id IN (");
        // size sets both the placeholder count and the argument count passed to acquire, so the
        // two always match. For three ids the clause becomes IN (?,?,?) and the loop binds indexes
        // 1 to 3 in list order.
        int size = list.size();
        StringUtil.appendPlaceholders(sbB, size);
        sbB.append(")");
        sbB.append("\n");
        // Rows sort by role first, then by reference_id within each role.
        sbB.append("        ORDER BY release_actor.role, release_actor.reference_id");
        sbB.append("\n");
        sbB.append("        ");
        RoomSQLiteQuery supportQueryAcquire = RoomSQLiteQuery.acquire(sbB.toString(), size);
        int i = 1;
        for (String str : list) {
            supportQueryAcquire.bindString(i, str);
            i++;
        }
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"release", "release_actor", "actor"}, new ReleaseArtistCallable(0, this, supportQueryAcquire));
    }

    /**
     * Emits the credits of one release in reference_id order; ReleaseCreditCallable maps the rows.
     */
    public Flow getReleaseCredits(String str) {
        RoomSQLiteQuery supportQueryAcquire = RoomSQLiteQuery.acquire("\n        SELECT release_actor.release_id, release_actor.role, actor.*\n        FROM `release`\n        INNER JOIN release_actor ON `release`.release_id = release_actor.release_id\n        INNER JOIN actor ON release_actor.actor_id = actor.actor_id\n        WHERE `release`.release_id = ?\n        ORDER BY release_actor.reference_id\n        ", 1);
        supportQueryAcquire.bindString(1, str);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"release", "release_actor", "actor"}, new ReleaseCreditCallable(0, this, supportQueryAcquire));
    }

    /**
     * Suspends and returns the name column of the actor with this id. The result is null when no
     * row exists or the name is NULL.
     */
    @Override
    public Object findActorId(String str, Continuation<? super String> continuation) {
        RoomSQLiteQuery supportQueryAcquire = RoomSQLiteQuery.acquire("SELECT actor.name FROM actor WHERE actor.actor_id = ?", 1);
        // str reaches the query only through StatementBinder.bind; there is no separate bindString(1, str)
        // here.
        CancellationSignal cancellationSignalBind = StatementBinder.bind(supportQueryAcquire, 1, str);
        Callable<String> callable = new Callable<String>() {
            @Override
            public String call() throws Exception {
                String string;
                RoomDatabase database = ActorDaoImpl.this.database;
                RoomSQLiteQuery statement = supportQueryAcquire;
                Cursor cursorQuery = DBUtil.query(database, statement, false);
                try {
                    // A false moveToFirst means no matching row; that case and a NULL column both
                    // give null instead of throwing.
                    if (cursorQuery.moveToFirst() && !cursorQuery.isNull(0)) {
                        string = cursorQuery.getString(0);
                    } else {
                        string = null;
                    }
                    return string;
                } finally {
                    // The query is released right after its single run, and the finally block
                    // releases it even when the read throws.
                    cursorQuery.close();
                    statement.release();
                }
            }
        };
        // Runs outside a transaction. execute cancels the passed signal if the coroutine is
        // cancelled.
        return CoroutinesRoom.execute(this.database, false, cancellationSignalBind, callable, continuation);
    }

    /**
     * Runs ActorWriteCallable kind 0, which inserts through actorInsertAdapter with INSERT OR
     * IGNORE and returns the row id from executeInsert. A skipped, conflicting row yields -1.
     */
    @Override
    public Object insertActorIgnoreConflict(ActorEntity actorEntity, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new ActorWriteCallable(0, this, actorEntity), continuation);
    }

    /**
     * Returns the actor_id of the credit on release str with role str2 that has the lowest
     * reference_id. The result is null when no credit matches.
     */
    @Override
    public Object getSortName(String str, String str2, Continuation<? super String> continuation) {
        RoomSQLiteQuery supportQueryAcquire = RoomSQLiteQuery.acquire("\n        SELECT release_actor.actor_id\n        FROM release_actor\n        WHERE release_actor.release_id = ? AND release_actor.role = ?\n        ORDER BY release_actor.reference_id\n        LIMIT 1\n        ", 2);
        supportQueryAcquire.bindString(1, str);
        supportQueryAcquire.bindString(2, str2);
        // A new signal is created for each call so that cancelling the coroutine can cancel this
        // query.
        CancellationSignal cancellationSignal = new CancellationSignal();
        Callable<String> callable = new Callable<String>() {
            @Override
            public String call() throws Exception {
                String string;
                RoomDatabase database = ActorDaoImpl.this.database;
                RoomSQLiteQuery statement = supportQueryAcquire;
                Cursor cursorQuery = DBUtil.query(database, statement, false);
                try {
                    if (cursorQuery.moveToFirst() && !cursorQuery.isNull(0)) {
                        string = cursorQuery.getString(0);
                    } else {
                        string = null;
                    }
                    return string;
                } finally {
                    cursorQuery.close();
                    statement.release();
                }
            }
        };
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, callable, continuation);
    }

    /**
     * Passes the list to DatabaseWriteCallable and runs it as a transactional write.
     */
    @Override
    public Object insertReleaseActors(List list, Continuation continuation) {
        DatabaseWriteCallable databaseWriteCallable = new DatabaseWriteCallable(this, list);
        return CoroutinesRoom.execute(this.database, true, databaseWriteCallable, continuation);
    }

    /**
     * Delegates to DefaultImpls, passing this DAO as the receiver.
     */
    @Override
    public Object saveOrUpdateActorWithoutSortName(ActorEntity actorEntity, Continuation<? super Unit> continuation) {
        return DefaultImpls.saveOrUpdateActorWithoutSortName(this, actorEntity, continuation);
    }

    @Override
    public Object saveOrUpdateActorsWithoutBio(List list, Continuation continuation) {
        return DefaultImpls.saveOrUpdateActorsWithoutBio(this, list, continuation);
    }

    @Override
    public Object updateActorIfChanged(String str, String str2, String str3, Continuation continuation) {
        // The callable gets the arguments reordered: str2 and str3 first and str last, so the
        // caller's first argument becomes the callable's last.
        UpdateActorSortNameCallable updateActorSortNameCallable = new UpdateActorSortNameCallable(this, str2, str3, str);
        return CoroutinesRoom.execute(this.database, true, updateActorSortNameCallable, continuation);
    }

    @Override
    public Object updateActor(String str, String str2, String str3, String str4, Continuation continuation) {
        // Same reordering with four values: str2, str3, str4, then str. The UPDATE in
        // ActorBioUpdateAdapter also takes the actor id last, after name, bio summary and bio
        // content.
        UpdateActorBioCallable updateActorBioCallable = new UpdateActorBioCallable(this, str2, str3, str4, str);
        return CoroutinesRoom.execute(this.database, true, updateActorBioCallable, continuation);
    }

    /**
     * Emits the actor columns of credits on release str whose role is str2, in reference_id order.
     * With inner joins, filtering the role in the join condition acts the same as filtering it in
     * WHERE.
     */
    @Override
    public Flow getActorsForRelease(String str, String str2) {
        RoomSQLiteQuery supportQueryAcquire = RoomSQLiteQuery.acquire("\n        SELECT actor.* \n        FROM `release`\n        INNER JOIN release_actor ON `release`.release_id = release_actor.release_id \n            AND release_actor.role = ?\n        INNER JOIN actor ON release_actor.actor_id = actor.actor_id\n        WHERE `release`.release_id = ?\n        ORDER BY release_actor.reference_id\n        ", 2);
        // The SQL lists the role placeholder before the release id, so the second argument is
        // bound first.
        supportQueryAcquire.bindString(1, str2);
        supportQueryAcquire.bindString(2, str);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"release", "release_actor", "actor"}, new ActorCallable(0, this, supportQueryAcquire));
    }

    /**
     * Emits (release_id, role, actor) rows for every release in release group str2 for user str.
     * It follows user_release_group to release_group_release, then release, release_actor and
     * actor, and the flow watches all five tables.
     */
    @Override
    public Flow getActorsForUserReleaseGroup(String str, String str2) {
        RoomSQLiteQuery supportQueryAcquire = RoomSQLiteQuery.acquire("\n        SELECT release_actor.release_id, release_actor.role, actor.*\n        FROM user_release_group\n        INNER JOIN release_group_release \n            ON release_group_release.release_group_id = user_release_group.release_group_id\n        INNER JOIN `release` ON `release`.release_id = release_group_release.release_id\n        INNER JOIN release_actor ON release_actor.release_id = `release`.release_id\n        INNER JOIN actor ON actor.actor_id = release_actor.actor_id\n        WHERE user_id = ? AND user_release_group.release_group_id = ?\n        ", 2);
        supportQueryAcquire.bindString(1, str);
        supportQueryAcquire.bindString(2, str2);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"user_release_group", "release_group_release", "release", "release_actor", "actor"}, new ReleaseArtistCallable(0, this, supportQueryAcquire));
    }

    @Override
    public Object replaceReleaseActors(List list, String str, Continuation continuation) {
        return DefaultImpls.replaceReleaseActors(this, list, str, continuation);
    }

    /**
     * Forwards to getActorsForRelease with the same argument order.
     */
    @Override
    public Flow getActorsWithRole(String str, String str2) {
        return getActorsForRelease(str, str2);
    }

    /**
     * Emits the number of credits on release str that join to an existing actor; an actor credited
     * twice counts twice.
     */
    @Override
    public Flow getActorCount(String str) {
        RoomSQLiteQuery supportQueryAcquire = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM actor INNER JOIN release_actor ON actor.actor_id = release_actor.actor_id WHERE release_actor.release_id = ?", 1);
        supportQueryAcquire.bindString(1, str);
        Callable<Integer> callable = new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                Cursor cursorQuery = DBUtil.query(ActorDaoImpl.this.database, supportQueryAcquire, false);
                try {
                    // COUNT(*) always returns one row, so the 0 branch applies only if the cursor
                    // comes back empty.
                    return cursorQuery.moveToFirst() ? cursorQuery.getInt(0) : 0;
                } finally {
                    cursorQuery.close();
                }
            }

            // createFlow may run this callable again after each change to actor or release_actor,
            // so the query has to outlive any single run. It is released only when the callable is
            // finalized.
            @Override
            protected void finalize() {
                supportQueryAcquire.release();
            }
        };
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"actor", "release_actor"}, callable);
    }
}
