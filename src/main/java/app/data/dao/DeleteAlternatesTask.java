package app.data.dao;

import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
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
        StringUtil.appendPlaceholders(builder, size);
        builder.append(")");
        final String query = builder.toString();
        final SupportSQLiteStatement stmt = dao.database.compileStatement(query);
        int index = 1;
        // Ids are bound in list order to positions 1 to size; for example, three ids fill 1, 2 and
        // 3. The text built around size must hold exactly that many parameters.
        for (final String id : (List<String>) sourceIds) {
            stmt.bindString(index, id);
            index++;
        }
        // The statement is already bound before beginTransaction(), so only the execution falls between beginTransaction() and
        // endTransaction().
        dao.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
        }
    }
}
