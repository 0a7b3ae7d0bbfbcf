package app.data.dao;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.database.converter.Converters;
import app.database.entity.ReleaseGroupImageRecord;
import app.media.model.EntityType;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Maps image rows with the release_group_id beside them to ReleaseGroupImageRecord for a Flow.
 * The query is re-run on every change of the read tables, so it is released only in finalize.
 * Kind 0, the image table, is the only kind.
 */
public final class UserReleaseGroupImagesCallable implements Callable {
    public final ImageDao dao;
    public final RoomSQLiteQuery statement;
    public final int kind;

    public UserReleaseGroupImagesCallable(ImageDao dao, RoomSQLiteQuery statement, int kind) {
        this.dao = dao;
        this.statement = statement;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        Cursor _cursor = DBUtil.query(dao.database, statement, false);
        try {
            int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_id");
            int _cursorIndexOfEntityType = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_type");
            int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            int _cursorIndexOfReleaseGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "release_group_id");
            ArrayList<ReleaseGroupImageRecord> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                EntityType _entityType = Converters.toEntityType(_cursor.isNull(_cursorIndexOfEntityType) ? null : _cursor.getString(_cursorIndexOfEntityType));
                if (_entityType == null) {
                    throw new IllegalStateException("Expected NON-NULL 'no.rensavo.core.common.model.EntityType', but it was NULL.");
                }
                _result.add(new ReleaseGroupImageRecord(_cursor.getString(_cursorIndexOfEntityId), _entityType,
                        _cursor.getInt(_cursorIndexOfWidth), _cursor.getString(_cursorIndexOfUrl), _cursor.getString(_cursorIndexOfReleaseGroupId)));
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    @Override
    protected final void finalize() {
        statement.release();
    }
}
