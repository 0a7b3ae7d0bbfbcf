/*
 * Runs the banner query on the DAO's database and turns each row into a BannerEntity by reading
 * five columns by name. call() may run many times against the same statement, so it closes only
 * its cursor. The statement is kept for the next run.
 */
package app.data.dao;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.database.entity.BannerEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Maps banner rows to BannerEntity for a Flow. The query is re-run on every change of the read
 * tables, so it is released only in finalize. Kind 0, BannerDaoImpl, is the only kind.
 */
public final class BannerQueryCallable implements Callable {
    public final int kind;
    public final BannerDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public BannerQueryCallable(int kind, BannerDaoImpl dao, RoomSQLiteQuery statement) {
        this.kind = kind;
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        Cursor _cursor = DBUtil.query(dao.database, statement, false);
        try {
            // Indexes are looked up by name on each run, so the column order of banner.* does not
            // matter. A missing column throws IllegalArgumentException.
            int _cursorIndexOfBannerId = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_id");
            int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_id");
            int _cursorIndexOfEntityType = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_type");
            int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            // The list is sized from getCount up front. A query with no rows returns an empty
            // list, not null.
            ArrayList<BannerEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // banner_id, entity_id and entity_type are read with no null check, while subtitle
                // and title turn SQL NULL into Java null.
                _result.add(new BannerEntity(_cursor.getString(_cursorIndexOfBannerId), _cursor.getString(_cursorIndexOfEntityId),
                        _cursor.getString(_cursorIndexOfEntityType),
                        _cursor.isNull(_cursorIndexOfSubtitle) ? null : _cursor.getString(_cursorIndexOfSubtitle),
                        _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle)));
            }
            return _result;
        } finally {
            // The cursor is closed even when mapping throws, but the statement stays bound for the
            // next rerun.
            _cursor.close();
        }
    }

    @Override
    protected final void finalize() {
        // Hands the statement back to Room's pool once the callable is no longer referenced.
        statement.release();
    }
}
