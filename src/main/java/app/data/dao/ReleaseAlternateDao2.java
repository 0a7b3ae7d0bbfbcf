package app.data.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import app.database.entity.ReleaseAlternateEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for release_alternate rows. Writes go through the insert adapter built here, and reads bind
 * a parameterised SELECT on source_release_id.
 */
public final class ReleaseAlternateDao2 implements ReleaseAlternateDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter insertAdapter;
    public ReleaseAlternateDao2(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // With INSERT OR REPLACE, a row whose key clashes with an existing one replaces
                // that row instead of failing.
                return "INSERT OR REPLACE INTO `release_alternate` (`alternate_release_id`,`type`,`source_release_id`) VALUES (?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                                final Object item) {
                final ReleaseAlternateEntity entity = (ReleaseAlternateEntity) item;
                // Positions 1 to 3 follow the column list in createQuery(), so reorder the columns and these
                // binds together.
                statement.bindString(1, entity.getAlternateReleaseId());
                statement.bindString(2, entity.getType());
                statement.bindString(3, entity.getSourceReleaseId());
            }
        };
    }
    @Override
    public Object deleteByReleaseIds(final List<String> ids, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new DeleteAlternatesTask(this, new ArrayList<>(ids)), $completion);
    }

    @Override
    public Flow observeReleaseAlternates(final String sourceReleaseId) {
        final String _sql = "SELECT * FROM release_alternate WHERE source_release_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, sourceReleaseId);
        // The array names release_alternate, the only table this SQL reads.
        return CoroutinesRoom.createFlow(database, false, new String[]{"release_alternate"}, new AlternateQueryTask(0, this, _statement));
    }

    @Override
    public Object replaceReleaseAlternates(final List<ReleaseAlternateEntity> alternates, Continuation<? super Unit> $completion) {
        return ReleaseAlternateDao.DefaultImpls.replaceReleaseAlternates(this, alternates, $completion);
    }

    @Override
    public Object insertReleaseAlternates(final List<ReleaseAlternateEntity> alternates, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new InsertTask(0, this, alternates), $completion);
    }
}
