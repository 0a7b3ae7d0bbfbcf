/*
 * Keeps genre rows for releases in release_genre. observeGenres returns a Flow that re-runs the
 * release-id query whenever release_genre changes, mapping rows through ReleaseListCallable2.
 * replaceGenres writes the list in one transaction, using an insert adapter built once in the
 * constructor.
 */
package app.data.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlinx.coroutines.flow.Flow;
import app.database.entity.ReleaseGenreEntity;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class GenreDaoImpl implements GenreDao {
    public final RoomDatabase database;

    public final GenreInsertAdapter insertAdapter;

    public GenreDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new GenreInsertAdapter(database);
    }

    @Override
    public Flow observeGenres(final String releaseId) {
        final RoomSQLiteQuery _statement =
                RoomSQLiteQuery.acquire("\n        SELECT *\n        FROM release_genre\n        WHERE " +
                        "release_genre.release_id = ?\n        ", 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, releaseId);
        final String[] _tables = new String[]{"release_genre"};
        // Id 0 selects the branch of ReleaseListCallable2 that is used; the statement stays bound
        // to it for the flow's lifetime.
        final ReleaseListCallable2 _callable = new ReleaseListCallable2(this, _statement, 0);
        return CoroutinesRoom.createFlow(database, false, _tables, _callable);
    }

    @Override
    public Object replaceGenres(final List<ReleaseGenreEntity> genres,
                                final Continuation<? super Unit> puid) {
        final Callable _callable = new Callable() {
            @Override
            public final Object call() throws Exception {
                // This only inserts: a genre already stored for the release but missing from the
                // list stays, while rows with matching keys are overwritten by OR REPLACE.
                database.beginTransaction();
                try {
                    insertAdapter.insert(genres);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        };
        // The true flag has Room run the callable in a transaction, and the callable nests its own
        // inside it.
        return CoroutinesRoom.execute(database, true, _callable, puid);
    }

    public static final class GenreInsertAdapter extends EntityInsertionAdapter {
        public GenreInsertAdapter(final RoomDatabase database) {
            super(database);
        }

        @Override
        public String createQuery() {
            return "INSERT OR REPLACE INTO `release_genre` (`release_id`,`genre`) VALUES (?,?)";
        }

        @Override
        public void bind(final SupportSQLiteStatement statement, final Object o) {
            final ReleaseGenreEntity entity = (ReleaseGenreEntity) o;
            // Index 1 is release_id and index 2 is genre, the order of the column list in
            // createQuery.
            statement.bindString(1, entity.getReleaseId());
            statement.bindString(2, entity.getGenre());
        }
    }
}
