/*
 * Implements chapter storage on a RoomDatabase. The two reads bind a release id into a
 * one-parameter query and return a Room Flow that watches the chapter table. The write runs the
 * insert adapter inside one transaction through CoroutinesRoom.execute.
 */
package app.data.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import app.database.entity.ChapterEntity;

import java.util.List;
import java.util.concurrent.Callable;

public final class ChapterDaoImpl implements ChapterDao {
    public final RoomDatabase database;
    public final ChapterInsertAdapter insertAdapter;

    public ChapterDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new ChapterInsertAdapter(database);
    }

    @Override
    public final Flow hasChapters(String releaseId) {
        // EXISTS always yields a single 0 or 1 row, so the answer is defined even when the release
        // has no chapters.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT 1 FROM chapter WHERE chapter.release_id = ?)", 1);
        _statement.bindString(1, releaseId);

        final String[] tables = {"chapter"};

        final Callable<Boolean> _callable = new FlagQueryCallable(this, _statement, 0);

        // Room re-runs the callable whenever the chapter table is invalidated, so the same bound
        // statement is queried again after each change.
        return CoroutinesRoom.createFlow(this.database, false, tables, _callable);
    }

    @Override
    public final Object replaceChapters(final List<ChapterEntity> chapters, final Continuation<? super Unit> continuation) {
        final Callable<Unit> _callable = new Callable<Unit>() {
            @Override
            public final Unit call() throws Exception {
                RoomDatabase database;
                ChapterDaoImpl chapterDaoImpl = ChapterDaoImpl.this;
                database = chapterDaoImpl.database;
                database.beginTransaction();
                try {
                    // If the insert throws, setTransactionSuccessful is skipped and endTransaction
                    // in finally rolls back, so either the whole list is written or none of it is.
                    chapterDaoImpl.insertAdapter.insert(chapters);
                    database.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        };

        // true has Room dispatch the callable on its transaction executor; the caller resumes with
        // Unit after endTransaction has run.
        return CoroutinesRoom.execute(this.database, true, _callable, continuation);
    }

    @Override
    public final Flow getChapters(final String releaseId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM chapter WHERE chapter.release_id = ?", 1);
        _statement.bindString(1, releaseId);

        final String[] tables = {"chapter"};

        // Kind 0 selects the chapter branch of the task, which keeps the statement across re-runs
        // and releases it only in its finalize.
        final Callable<List<ChapterEntity>> _callable = new ReleaseListReadTask(this, _statement, 0);

        return CoroutinesRoom.createFlow(this.database, false, tables, _callable);
    }
}
