package app.data.dao;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class DeleteAlternatesTask implements Callable {
    public final ReleaseAlternateDao2 dao;
    public final List sourceIds;

    public DeleteAlternatesTask(final ReleaseAlternateDao2 dao, final ArrayList sourceIds) {
        this.dao = dao;
        this.sourceIds = sourceIds;
    }

    @Override
    public Object call() throws Exception {
        // The SQL is built on each call because the number of placeholders depends on
        // sourceIds.size().
        final StringBuilder builder = new StringBuilder();
        builder.append("DELETE FROM release_alternate WHERE source_release_id IN (");
        final int size = sourceIds.size();
        A0.c_2.a(builder, size);
        builder.append(")");
        final String query = builder.toString();
        final C0.f_2 stmt = dao.database.d(query);
        int index = 1;
        // Ids are bound in list order to positions 1 to size; for example, three ids fill 1, 2 and
        // 3. The text built around size must hold exactly that many parameters.
        for (final String id : (List<String>) sourceIds) {
            stmt.n(index, id);
            index++;
        }
        // The statement is already bound before c(), so only the execution falls between c() and
        // k().
        dao.database.c();
        try {
            stmt.p();
            dao.database.p();
            return D7.y_2.a;
        } finally {
            dao.database.k();
        }
    }
}
