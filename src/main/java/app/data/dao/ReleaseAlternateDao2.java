package app.data.dao;

import app.database.entity.ReleaseAlternateEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for release_alternate rows. Writes go through the insert adapter built here, and reads bind
 * a parameterised SELECT on source_release_id.
 */
public final class ReleaseAlternateDao2 implements ReleaseAlternateDao {
    public final y0.o_2 database;
    public final y0.i_2 insertAdapter;
    public ReleaseAlternateDao2(final y0.o_2 database) {
        this.database = database;
        this.insertAdapter = new y0.i_2(database) {
            @Override
            public final String b() {
                // With INSERT OR REPLACE, a row whose key clashes with an existing one replaces
                // that row instead of failing.
                return "INSERT OR REPLACE INTO `release_alternate` (`alternate_release_id`,`type`,`source_release_id`) VALUES (?,?,?)";
            }

            @Override
            public final void d(final C0.f_2 statement,
                                final Object item) {
                final ReleaseAlternateEntity entity = (ReleaseAlternateEntity) item;
                // Positions 1 to 3 follow the column list in b(), so reorder the columns and these
                // binds together.
                statement.n(1, entity.getAlternateReleaseId());
                statement.n(2, entity.getType());
                statement.n(3, entity.getSourceReleaseId());
            }
        };
    }
    @Override
    public Object deleteByReleaseIds(final ArrayList<String> ids, ReleaseAlternatesContinuation $completion) {
        return y0.f_2.c(database, new DeleteAlternatesTask(this, ids), $completion);
    }

    @Override
    public e8.b0_2 observeReleaseAlternates(final String sourceReleaseId) {
        final String _sql = "SELECT * FROM release_alternate WHERE source_release_id = ?";
        final y0.s_2 _statement = y0.s_2.g(1, _sql);
        _statement.n(1, sourceReleaseId);
        // The array names release_alternate, the only table this SQL reads.
        return y0.f_2.a(database, new String[]{"release_alternate"}, new AlternateQueryTask(0, this, _statement));
    }

    @Override
    public Object replaceReleaseAlternates(final List<ReleaseAlternateEntity> alternates, I7.d_2<? super D7.y_2> $completion) {
        return ReleaseAlternateDao.ReleaseAlternateDaoDefaultImpls.replaceReleaseAlternates(this, alternates, $completion);
    }

    @Override
    public Object insertReleaseAlternates(final List<ReleaseAlternateEntity> alternates, ReleaseAlternatesContinuation $completion) {
        return y0.f_2.c(database, new InsertTask(0, this, alternates), $completion);
    }
}
