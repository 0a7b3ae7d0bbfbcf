/*
 * Deletes one user's finished_release rows for a list of release ids. The IN clause is sized to
 * the list, and the delete runs in one transaction on the owning ReleaseDao's database.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;

public final class FinishedReleaseDeleteCallable implements Callable<Unit> {
    public final ReleaseDao owner;
    public final List<String> releaseIds;
    public final String userId;

    public FinishedReleaseDeleteCallable(ReleaseDao owner, List<String> releaseIds, String userId) {
        this.owner = owner;
        this.releaseIds = releaseIds;
        this.userId = userId;
    }

    @Override
    public Unit call() throws Exception {
        // For example, with ids [a, b] the SQL becomes DELETE ... IN (?,?) AND user_id = ?, which
        // has three slots in all.
        final StringBuilder _stringBuilder = new StringBuilder("DELETE FROM finished_release WHERE release_id IN (");
        final int _inputSize = releaseIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") AND user_id = ");
        _stringBuilder.append("?");

        final String _sql = _stringBuilder.toString();
        // The statement is compiled fresh on each call because the number of placeholders changes
        // with the list size.
        final SupportSQLiteStatement _stmt = owner.database.compileStatement(_sql);
        int _argIndex = 1;
        
        for (String _item : releaseIds) {
            _stmt.bindString(_argIndex, _item);
            _argIndex++;
        }
        // The user id takes the slot after the last id; for example, slot 3 when there are two
        // ids.
        _argIndex = 1 + _inputSize;
        _stmt.bindString(_argIndex, userId);

        RoomDatabase db = owner.database;
        // The transaction starts only after binding. If the delete throws, endTransaction in
        // finally rolls it back.
        db.beginTransaction();

        try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            db.endTransaction();
        }
    }
}
