package app.data.dao;

import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Deletes the purchased_release rows of one user for the given release ids, in one transaction.
 * The user id takes slot 1 and the ids the slots after it; an empty list deletes nothing.
 */
final class PurchasedReleaseIdsCallable implements Callable<Object> {
    private final ReleaseDao dao;
    private final List<String> releaseIds;
    private final String userId;

    PurchasedReleaseIdsCallable(ReleaseDao dao, List<String> releaseIds, String userId) {
        this.dao = dao;
        this.releaseIds = releaseIds;
        this.userId = userId;
    }

    @Override
    public Object call() {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM purchased_release WHERE user_id = ? AND release_id IN (");
        StringUtil.appendPlaceholders(_stringBuilder, releaseIds.size());
        _stringBuilder.append(")");
        final SupportSQLiteStatement _stmt = dao.database.compileStatement(_stringBuilder.toString());
        _stmt.bindString(1, userId);
        int _argIndex = 2;
        for (String _item : releaseIds) {
            _stmt.bindString(_argIndex++, _item);
        }
        dao.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
        }
    }
}
