package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import android.database.Cursor;

import app.database.entity.PriceEntity;
import app.database.entity.UserActionEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Two unrelated jobs keyed by _callableId. Id 0 queries prices, with _this a PriceDaoImpl and
 * _value a statement. Any other id inserts _value, a UserActionEntity, through a
 * SyncDaoImpl.
 */
public final class DaoQueryCallable implements Callable {
    public final int _callableId;

    public final Object _value;

    public final Object _this;

    public DaoQueryCallable(final int _callableId, final Object _this, final Object _value) {
        this._callableId = _callableId;
        this._this = _this;
        this._value = _value;
    }

    @Override
    public final Object call() {
        switch (_callableId) {
            case 0: {
                final PriceDaoImpl _this = (PriceDaoImpl) this._this;
                final RoomSQLiteQuery _statement = (RoomSQLiteQuery) this._value;
                final Cursor _cursor = DBUtil.query(_this.database, _statement, false);
                try {
                    final int _cursorIndexOfReleaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "release_id");
                    final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
                    final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
                    // The list is sized to the row count so it does not grow while reading.
                    final ArrayList _result = new ArrayList(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _tmpReleaseId;
                        _tmpReleaseId = _cursor.getString(_cursorIndexOfReleaseId);
                        final String _tmpCurrency;
                        _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
                        final float _tmpPrice;
                        _tmpPrice = _cursor.getFloat(_cursorIndexOfPrice);
                        final PriceEntity _item = new PriceEntity(_tmpReleaseId, _tmpCurrency,
                                _tmpPrice);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed even if building an entity throws.
                    _cursor.close();
                }
            }

            default: {
                final SyncDaoImpl _this = (SyncDaoImpl) this._this;
                final RoomDatabase _database = _this.database;
                _database.beginTransaction();
                try {
                    // Inserts a single entity between c and k. k runs in finally, so it runs even
                    // when the insert throws.
                    _this.insertAdapter.insert((UserActionEntity) this._value);
                    _database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    _database.endTransaction();
                }
            }
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Only id 0 holds a statement to release. The other id holds an entity and falls back to
        // the default finalize.
        switch (_callableId) {
            case 0: {
                ((RoomSQLiteQuery) _value).release();
            }
            break;

            default:
                super.finalize();
        }
    }
}
