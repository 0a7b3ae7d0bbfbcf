/*
 * Deletes the release_group_release rows for one group whose release id appears in the given list.
 * The SQL is built at call time because the size of the IN list varies. The compiled statement
 * then runs inside a transaction and the call returns Unit.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import java.util.List;
import java.util.concurrent.Callable;

public final class ReleaseGroupReleaseDeleteCallable implements Callable {
    public final ReleaseGroupDao_Impl releaseGroupDao;
    public final List spotifyReleaseIds;
    public final String spotifyReleaseGroupId;

    public ReleaseGroupReleaseDeleteCallable(ReleaseGroupDao_Impl releaseGroupDao, List spotifyReleaseIds, String spotifyReleaseGroupId) {
        this.releaseGroupDao = releaseGroupDao;
        this.spotifyReleaseIds = spotifyReleaseIds;
        this.spotifyReleaseGroupId = spotifyReleaseGroupId;
    }

    @Override
    public final Object call() throws Exception {
        StringBuilder bdr = new StringBuilder("\n        DELETE FROM release_group_release \n        WHERE release_group_release.release_group_id = ? \n            AND release_group_release.release_id IN (");
        List items = this.spotifyReleaseIds;
        // appendPlaceholders writes one ? per id, separated by commas, so three ids give IN
        // (?,?,?).
        StringUtil.appendPlaceholders(bdr, items.size());
        String sql = bdr.append(")").append("\n").append("        ").toString();
        ReleaseGroupDao_Impl releaseGroupDao = this.releaseGroupDao;
        // Compiled anew on every call rather than taken from a shared statement, because the
        // placeholder count follows the list size.
        SupportSQLiteStatement statement = releaseGroupDao.database.compileStatement(sql);
        statement.bindString(1, spotifyReleaseGroupId);
        // Placeholder 1 holds the group id, so release ids start at 2; ids a and b bind to 2 and
        // 3.
        int argIndex = 2;
        for (String releaseId : (List<String>) items) {
            statement.bindString(argIndex, releaseId);
            argIndex++;
        }
        RoomDatabase roomDatabase = releaseGroupDao.database;
        // The statement is prepared before beginTransaction(). setTransactionSuccessful() is reached only after it has run without
        // throwing.
        roomDatabase.beginTransaction();
        try {
            statement.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
