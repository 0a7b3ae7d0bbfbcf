package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import android.database.Cursor;

import app.database.entity.ReleaseAlternateEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Mode 0 maps release_alternate rows for a ReleaseAlternateDao2 owner and a RoomSQLiteQuery argument. Any
 * other mode deletes through UserProfileDaoImpl's deleteStatement with a String argument.
 */
public final class AlternateQueryTask implements Callable {
    public final int mode;
    public final Object owner;
    public final Object argument;

    public AlternateQueryTask(final int mode, final Object owner, final Object argument) {
        this.mode = mode;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public Object call() {
        switch (mode) {
            case 0: {
                final Cursor _cursor = DBUtil.query(((ReleaseAlternateDao2) this.owner).database, (RoomSQLiteQuery) this.argument, false);
                try {
                    // Indexes are found by name, so the column order of SELECT * does not matter.
                    final int _cursorIndexOfAlternateReleaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "alternate_release_id");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfSourceReleaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_release_id");
                    // The list is presized to the row count. An empty result returns an empty
                    // list, not null.
                    final List<ReleaseAlternateEntity> _result = new ArrayList<ReleaseAlternateEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _tmpAlternateReleaseId;
                        _tmpAlternateReleaseId = _cursor.getString(_cursorIndexOfAlternateReleaseId);
                        final String _tmpType;
                        _tmpType = _cursor.getString(_cursorIndexOfType);
                        final String _tmpSourceReleaseId;
                        _tmpSourceReleaseId = _cursor.getString(_cursorIndexOfSourceReleaseId);
                        _result.add(new ReleaseAlternateEntity(_tmpAlternateReleaseId, _tmpType, _tmpSourceReleaseId));
                    }
                    return _result;
                } finally {
                    // The cursor is closed on every path, including an exception while mapping a
                    // row.
                    _cursor.close();
                }
            }
            default: {
                final UserProfileDaoImpl userProfileDao = (UserProfileDaoImpl) this.owner;
                final SharedSQLiteStatement sharedStatement = userProfileDao.deleteAdapter;
                final RoomDatabase roomDatabase = userProfileDao.database;
                final SupportSQLiteStatement _stmt = sharedStatement.acquire();
                _stmt.bindString(1, (String) this.argument);
                try {
                    roomDatabase.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        roomDatabase.setTransactionSuccessful();
                        return kotlin.Unit.INSTANCE;
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } finally {
                    // Hands the statement back whether or not the delete threw.
                    sharedStatement.release(_stmt);
                }
            }
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Only mode 0 carries a RoomSQLiteQuery argument to pass to release().
        switch (mode) {
            case 0:
                ((RoomSQLiteQuery) argument).release();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
