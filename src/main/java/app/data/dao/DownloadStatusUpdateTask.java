/*
 * Moves a user's downloads from any of several statuses to one new status in a single UPDATE.
 * Converters.fromStatus turns statuses into strings, both for the new value and for the filter
 * list. The IN list is sized to the statuses array on each call.
 */
package app.data.dao;

import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.database.converter.Converters;
import app.media.model.DownloadStatus2;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DownloadStatusUpdateTask implements Callable {
    public final DownloadDaoImpl dao;

    public final DownloadStatus2[] statuses;

    public final DownloadStatus2 status;

    public final String userId;

    public DownloadStatusUpdateTask(final DownloadDaoImpl dao, final DownloadStatus2[] statuses,
            final DownloadStatus2 status, final String userId) {
        this.dao = dao;
        this.statuses = statuses;
        this.status = status;
        this.userId = userId;
    }

    @Override
    public final Object call() throws Exception {
        // Parameter order is the new status, then the user id, then one slot per old status.
        final StringBuilder builder = new StringBuilder("\n        UPDATE download\n        SET status = ?\n        WHERE user_id = ? AND status in (");
        StringUtil.appendPlaceholders(builder, statuses.length);
        builder.append(")");
        builder.append("\n");
        builder.append("        ");
        final String _sql = builder.toString();
        final SupportSQLiteStatement _stmt = dao.db.compileStatement(_sql);
        int _argIndex = 1;
        final String _tmp = Converters.fromStatus(status);
        // A status that converts to null is bound as SQL NULL.
        if (_tmp == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, _tmp);
        }
        _argIndex = 2;
        _stmt.bindString(_argIndex, userId);
        // Old statuses start at 3; an array of two fills 3 and 4, matching "in (?,?)".
        _argIndex = 3;
        for (DownloadStatus2 _item : statuses) {
            final String _tmp_1 = Converters.fromStatus(_item);
            if (_tmp_1 == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _tmp_1);
            }
            _argIndex++;
        }
        // Only the update runs in the transaction, and it commits once setTransactionSuccessful is
        // reached.
        dao.db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            dao.db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.db.endTransaction();
        }
    }
}
