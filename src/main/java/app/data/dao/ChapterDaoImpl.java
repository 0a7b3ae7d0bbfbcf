package app.data.dao;

import app.database.entity.ChapterEntity;

import java.util.List;
import java.util.concurrent.Callable;

public final class ChapterDaoImpl implements ChapterDao {
    public final y0.o_2 database;
    public final ChapterInsertAdapter insertAdapter;

    public ChapterDaoImpl(final y0.o_2 database) {
        this.database = database;
        this.insertAdapter = new ChapterInsertAdapter(database);
    }

    @Override
    public final e8.b0_2 hasChapters(String releaseId) {
        // EXISTS yields one 0 or 1 value, so the query stops at the first matching chapter.
        final y0.s_2 _statement = y0.s_2.g(1, "SELECT EXISTS(SELECT 1 FROM chapter WHERE chapter.release_id = ?)");
        _statement.n(1, releaseId);

        // The chapter table is the one this read is tied to.
        final String[] tables = {"chapter"};

        final Callable<Boolean> _callable = new FlagQueryCallable(this, _statement, 0);

        return y0.f_2.a(this.database, tables, _callable);
    }

    @Override
    public final Object replaceChapters(final List<ChapterEntity> chapters, final I7.d_2<? super D7.y_2> continuation) {
        final Callable<D7.y_2> _callable = new Callable<D7.y_2>() {
            @Override
            public final D7.y_2 call() throws Exception {
                y0.o_2 database;
                ChapterDaoImpl chapterDaoImpl = ChapterDaoImpl.this;
                database = chapterDaoImpl.database;
                // The insert runs between c and k. p is reached only after every chapter is
                // written. An exception skips p, while k in finally still runs.
                database.c();
                try {
                    // This uses the adapter's INSERT OR REPLACE, and no delete runs here. Chapters
                    // of the release that are missing from the list stay in the table.
                    chapterDaoImpl.insertAdapter.f(chapters);
                    database.p();
                    return D7.y_2.a;
                } finally {
                    database.k();
                }
            }
        };

        return y0.f_2.c(this.database, _callable, continuation);
    }

    @Override
    public final e8.b0_2 getChapters(final String releaseId) {
        // All chapter columns are selected, and the reader picks them by name.
        final y0.s_2 _statement = y0.s_2.g(1, "SELECT * FROM chapter WHERE chapter.release_id = ?");
        _statement.n(1, releaseId);

        final String[] tables = {"chapter"};

        final Callable<List<ChapterEntity>> _callable = new ReleaseListReadTask(this, _statement, 0);

        return y0.f_2.a(this.database, tables, _callable);
    }
}
