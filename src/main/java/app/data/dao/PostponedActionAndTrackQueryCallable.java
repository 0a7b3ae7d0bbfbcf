/*
 * Maps query rows into either a list of tracks with progress or a single postponed action, chosen
 * by kind. A non-zero kind reads through a TrackDaoImpl. Each row yields a TrackEntity from its
 * five track columns, wrapped in a TrackProgressRecord with the nullable local and remote
 * position, ratio and timestamp columns. Kind 0 reads through
 * PostponedActionDaoImpl.observeByAction. The first row becomes a PostponedActionEntity whose
 * action text is matched back to an Action constant, and the result is null if there is no row.
 * Neither branch releases the query in call, so it stays bound across flow re-runs until finalize
 * releases it.
 */
package app.data.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.database.converter.Converters;
import app.database.entity.PostponedActionEntity;
import app.database.entity.TrackProgressRecord;
import app.database.entity.TrackEntity;
import app.media.model.Action;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import kotlin.jvm.internal.Intrinsics;

public final class PostponedActionAndTrackQueryCallable implements Callable {
    /**
     * Kind 0 expects a PostponedActionDaoImpl owner; any other kind expects a TrackDaoImpl.
     */
    public final int kind;
    public final Object owner;
    public final RoomSQLiteQuery statement;

    public PostponedActionAndTrackQueryCallable(Object owner, RoomSQLiteQuery statement, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.statement = statement;
    }

    @Override
    public Object call() {
        if (kind != 0) {
            TrackDaoImpl trackDaoImpl = (TrackDaoImpl) owner;
            RoomDatabase database = trackDaoImpl.__db;
            Converters converters = trackDaoImpl.__converters;

            Cursor _cursor = DBUtil.query(database, statement, false);
            
            try {
                // All eleven column indices are resolved by name once, before the loop. A missing
                // column throws.
                int _cursorIndexOfReferenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "reference_id");
                
                int _cursorIndexOfReleaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "release_id");
                
                int _cursorIndexOfTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "track_id");
                
                int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                
                int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                
                int _cursorIndexOfLocalPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "local_position");
                
                int _cursorIndexOfLocalPositionRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "local_position_ratio");
                
                int _cursorIndexOfLocalPositionChangedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "local_position_changed_at");
                
                int _cursorIndexOfRemotePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_position");
                
                int _cursorIndexOfRemotePositionRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_position_ratio");
                
                int _cursorIndexOfRemotePositionChangedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_position_changed_at");
                
                ArrayList _result = new ArrayList(_cursor.getCount());
                
                while (_cursor.moveToNext()) {
                    Integer _tmpLocalPosition;
                    
                    // The progress columns are nullable, so each one is checked for NULL; getInt
                    // or getFloat would otherwise yield 0 instead of null.
                    if (_cursor.isNull(_cursorIndexOfLocalPosition)) {
                        _tmpLocalPosition = null;
                    } else {
                        _tmpLocalPosition = _cursor.getInt(_cursorIndexOfLocalPosition);
                    }
                    Float _tmpLocalPositionRatio;
                    
                    if (_cursor.isNull(_cursorIndexOfLocalPositionRatio)) {
                        _tmpLocalPositionRatio = null;
                    } else {
                        _tmpLocalPositionRatio = _cursor.getFloat(_cursorIndexOfLocalPositionRatio);
                    }
                    
                    final String _tmp;
                    
                    // Timestamps are read as text and parsed by Converters.toOffsetDateTime. A
                    // NULL column passes null into that method.
                    if (_cursor.isNull(_cursorIndexOfLocalPositionChangedAt)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getString(_cursorIndexOfLocalPositionChangedAt);
                    }
                    
                    // getClass throws NullPointerException if the DAO's converters field is null;
                    // the conversion itself is the static method below.
                    converters.getClass();
                    final OffsetDateTime _tmpLocalPositionChangedAt =
                            Converters.toOffsetDateTime(_tmp);
                    Integer _tmpRemotePosition;
                    
                    if (_cursor.isNull(_cursorIndexOfRemotePosition)) {
                        _tmpRemotePosition = null;
                    } else {
                        _tmpRemotePosition = _cursor.getInt(_cursorIndexOfRemotePosition);
                    }
                    Float _tmpRemotePositionRatio;
                    
                    if (_cursor.isNull(_cursorIndexOfRemotePositionRatio)) {
                        _tmpRemotePositionRatio = null;
                    } else {
                        _tmpRemotePositionRatio = _cursor.getFloat(_cursorIndexOfRemotePositionRatio);
                    }
                    
                    final String _tmp_1;
                    
                    if (_cursor.isNull(_cursorIndexOfRemotePositionChangedAt)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getString(_cursorIndexOfRemotePositionChangedAt);
                    }
                    
                    final OffsetDateTime _tmpRemotePositionChangedAt =
                            Converters.toOffsetDateTime(_tmp_1);
                    // The five track columns are read without NULL checks, as non-null values.
                    final long _tmpReferenceId;
                    _tmpReferenceId = _cursor.getLong(_cursorIndexOfReferenceId);
                    final String _tmpReleaseId;
                    _tmpReleaseId = _cursor.getString(_cursorIndexOfReleaseId);
                    final String _tmpTrackId;
                    _tmpTrackId = _cursor.getString(_cursorIndexOfTrackId);
                    final int _tmpDuration;
                    _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
                    final String _tmpTitle;
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                    
                    // The TrackEntity constructor takes duration first, then reference id, release
                    // id, track id and title, which differs from the order of the column lookups.
                    final TrackEntity _tmpTrackEntity = new TrackEntity(_tmpDuration, _tmpReferenceId,
                            _tmpReleaseId, _tmpTrackId, _tmpTitle);
                    
                    // Combines the track with its two progress triples. For example, a row whose
                    // local columns are NULL gets null local position, ratio and time, while its
                    // remote values still come through.
                    final TrackProgressRecord _item = new TrackProgressRecord(_tmpTrackEntity,
                            _tmpLocalPosition, _tmpLocalPositionRatio, _tmpLocalPositionChangedAt,
                            _tmpRemotePosition, _tmpRemotePositionRatio, _tmpRemotePositionChangedAt);
                    
                    _result.add(_item);
                }
                return _result;
            } finally {
                _cursor.close();
            }
        }

        PostponedActionDaoImpl postponedActionDaoImpl = (PostponedActionDaoImpl) owner;
        Cursor _cursor = DBUtil.query(postponedActionDaoImpl.__db, statement, false);
        try {
            // The three columns are resolved by name before any row is read.
            int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            
            int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "postponed_action");
            
            int _cursorIndexOfActionInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "action_info");
            
            PostponedActionEntity _result = null;
            // Only the first row is mapped; an empty cursor leaves the result null.
            if (_cursor.moveToFirst()) {
                String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                
                final String _tmpAction;
                if (_cursor.isNull(_cursorIndexOfAction)) {
                    _tmpAction = null;
                } else {
                    _tmpAction = _cursor.getString(_cursorIndexOfAction);
                }
                
                Action _tmp_2;
                postponedActionDaoImpl.converters.getClass();
                // The stored action text is matched by exact name against Action.values(). A NULL
                // column, or text that matches no constant, leaves _tmp_2 null.
                if (_tmpAction != null) {
                    Action[] _values = Action.values();
                    int _length = _values.length;
                    int _i = 0;
                    // A linear search over the constants; for example, text equal to the second
                    // constant's name stops at index 1.
                    while (true) {
                        if (_i < _length) {
                            Action _v = _values[_i];
                            if (Intrinsics.areEqual(_v.name(), _tmpAction)) {
                                _tmp_2 = _v;
                                break;
                            }
                            _i++;
                        } else {
                            _tmp_2 = null;
                            break;
                        }
                    }
                } else {
                    _tmp_2 = null;
                }
                // If a row's action text is NULL or unknown, call throws IllegalStateException
                // instead of emitting an entity with a null action.
                if (_tmp_2 != null) {
                    final String _tmpActionInfo;
                    
                    if (_cursor.isNull(_cursorIndexOfActionInfo)) {
                        _tmpActionInfo = null;
                    } else {
                        _tmpActionInfo = _cursor.getString(_cursorIndexOfActionInfo);
                    }
                    
                    // action_info is nullable and is passed through as read.
                    _result = new PostponedActionEntity(_tmpUserId, _tmp_2, _tmpActionInfo);
                } else {
                    throw new IllegalStateException("Expected NON-NULL 'no.rensavo.core.common.model" +
                            ".Action', but it was NULL.");
                }
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    @Override
    public final void finalize() {
        // Both kinds release the same statement field, so finalize returns the pooled query
        // whatever the kind.
        RoomSQLiteQuery _statement;
        
        if (kind != 0) {
            _statement = statement;
        } else {
            _statement = statement;
        }
        _statement.release();
    }
}
