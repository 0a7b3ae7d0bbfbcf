package app.data.dao;

import app.database.entity.ReleaseGenreEntity;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * DAO for release_genre, keyed by release id.
 */
public final class GenreDaoImpl implements GenreDao {
    public final y0.o_2 database;

    public final GenreInsertAdapter insertAdapter;

    public GenreDaoImpl(final y0.o_2 database) {
        this.database = database;
        this.insertAdapter = new GenreInsertAdapter(database);
    }

    @Override
    public e8.b0_2 observeGenres(final String releaseId) {
        final y0.s_2 _statement =
                y0.s_2.g(1, "\n        SELECT *\n        FROM release_genre\n        WHERE " +
                        "release_genre.release_id = ?\n        ");
        int _argIndex = 1;
        _statement.n(_argIndex, releaseId);
        final String[] _tables = new String[]{"release_genre"};
        final GenreQueryCallable _callable = new GenreQueryCallable(this, _statement, 0);
        return y0.f_2.a(database, _tables, _callable);
    }

    @Override
    public Object replaceGenres(final List<ReleaseGenreEntity> genres,
                                final Continuation<? super Unit> puid) {
        // Rows are only inserted with OR REPLACE. Genres already stored for a release but missing
        // from the list are kept. p follows a completed insert, and k always runs.
        final Callable _callable = new Callable() {
            @Override
            public final Object call() throws Exception {
                database.c();
                try {
                    insertAdapter.f(genres);
                    database.p();
                    return Unit.INSTANCE;
                } finally {
                    database.k();
                }
            }
        };
        return y0.f_2.c(database, _callable, puid);
    }

    public static final class GenreInsertAdapter extends y0.i_2 {
        public GenreInsertAdapter(final y0.o_2 database) {
            super(database);
        }

        @Override
        public final String b() {
            // A row that conflicts on a unique key replaces the stored one instead of failing.
            return "INSERT OR REPLACE INTO `release_genre` (`release_id`,`genre`) VALUES (?,?)";
        }

        @Override
        public final void d(final C0.f_2 statement, final Object o) {
            final ReleaseGenreEntity entity = (ReleaseGenreEntity) o;
            statement.n(1, entity.releaseId);
            statement.n(2, entity.genre);
        }
    }
}
