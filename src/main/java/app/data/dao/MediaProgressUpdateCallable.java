/*
 * Binds a varargs list of values to an acquired shared statement, runs it as an update or delete
 * inside a transaction, and returns the changed-row count or Unit. Values are matched to
 * placeholders by position, so they must be passed in the statement's order. The acquired
 * statement is released in an outer finally, after the transaction ends.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.converter.Converters;

import java.time.OffsetDateTime;
import java.util.concurrent.Callable;

/**
 * Runs one of MediaProgressDaoImpl's shared statements with values bound in placeholder order.
 * Returns the number of changed rows when countRows is set, else Unit.
 */
public final class MediaProgressUpdateCallable implements Callable {
    public final MediaProgressDaoImpl dao;
    public final SharedSQLiteStatement statement;
    public final boolean countRows;
    public final Object[] values;

    public MediaProgressUpdateCallable(MediaProgressDaoImpl dao, SharedSQLiteStatement statement, boolean countRows, Object... values) {
        this.dao = dao;
        this.statement = statement;
        this.countRows = countRows;
        this.values = values;
    }

    @Override
    public final Object call() {
        RoomDatabase db = this.dao.database;
        SupportSQLiteStatement acquire = this.statement.acquire();
        // Placeholders count from 1, so values[0] binds slot 1 and values[2] binds slot 3.
        for (int i = 0; i < this.values.length; i++) {
            Object value = this.values[i];
            if (value instanceof OffsetDateTime) {
                // Times are stored as the text Converters produces, as the insert adapter does.
                value = Converters.fromOffsetDateTime((OffsetDateTime) value);
            }
            if (value == null) {
                acquire.bindNull(i + 1);
            } else if (value instanceof Integer) {
                acquire.bindLong(i + 1, (Integer) value);
            } else if (value instanceof Float) {
                // The Float widens to double for bindDouble.
                acquire.bindDouble(i + 1, (Float) value);
            } else {
                acquire.bindString(i + 1, (String) value);
            }
        }
        try {
            db.beginTransaction();
            try {
                int changed = acquire.executeUpdateDelete();
                db.setTransactionSuccessful();
                // changed is what executeUpdateDelete reports, for example 2 when two rows
                // matched; it is returned only when countRows is set.
                return this.countRows ? (Object) Integer.valueOf(changed) : kotlin.Unit.INSTANCE;
            } finally {
                db.endTransaction();
            }
        } finally {
            this.statement.release(acquire);
        }
    }
}
