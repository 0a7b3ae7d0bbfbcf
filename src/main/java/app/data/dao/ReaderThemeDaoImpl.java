/*
 * Persists per-user reader appearance settings in the reader_theme table through Room. An INSERT
 * OR REPLACE adapter writes a full ReaderThemeEntity. Four shared single-column UPDATE statements
 * change the font scale, line interval, palette or font of the row matching a user_id. Two reads
 * either stream the whole row as a Flow or fetch the font scale once. Each write goes through
 * CoroutinesRoom.execute with the transaction flag set, opens its own transaction around the
 * statement and hands the shared statement back to its holder afterwards. Enum settings are stored
 * as text from three ordinal-based helpers used by both the insert and the updates, so both paths
 * store identical names.
 */
package app.data.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.screens.StatementBinder;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import android.database.Cursor;
import android.os.CancellationSignal;

import app.database.entity.ReaderThemeEntity;
import app.media.model.Font;
import app.media.model.LineInterval;
import app.media.model.Palette;

import java.util.concurrent.Callable;

public final class ReaderThemeDaoImpl implements PreferenceDao {
    /**
     * The single database that every adapter, shared statement and query in this class is bound
     * to.
     */
    public final RoomDatabase __db;
    /**
     * Writes a whole row, and replaces any existing row that conflicts on a key instead of
     * failing.
     */
    public final EntityInsertionAdapter __insertionAdapterOfReaderThemeEntity;
    /**
     * The four updaters are created once in the constructor. Each update method acquires its
     * statement per call and releases it in a finally block.
     */
    public final ReaderThemeFontUpdater __preparedStmtOfUpdateFont;
    public final ReaderThemeIntervalUpdater __preparedStmtOfUpdateInterval;
    public final ReaderThemePaletteUpdater __preparedStmtOfUpdatePalette;
    public final ReaderThemeScaleUpdater __preparedStmtOfUpdateScale;

    public ReaderThemeDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfReaderThemeEntity = new EntityInsertionAdapter(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `reader_theme` (`user_id`,`font_scale_factor`,`line_interval`,`palette`,`font`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportStatement, Object entity) {
                ReaderThemeEntity readerThemeEntity = (ReaderThemeEntity) entity;
                // Bind positions 1 to 5 follow the column list in createQuery, so reordering
                // either side requires the same change in the other.
                supportStatement.bindString(1, readerThemeEntity.getUserId());
                supportStatement.bindDouble(2, readerThemeEntity.getFontScaleFactor());
                // Enums are bound as text names; for example, a LineInterval with ordinal 2 is
                // stored as LARGE.
                supportStatement.bindString(3, ReaderThemeDaoImpl.lineIntervalName(ReaderThemeDaoImpl.this, readerThemeEntity.getLineInterval()));
                supportStatement.bindString(4, ReaderThemeDaoImpl.paletteName(ReaderThemeDaoImpl.this, readerThemeEntity.getPalette()));
                supportStatement.bindString(5, ReaderThemeDaoImpl.fontName(ReaderThemeDaoImpl.this, readerThemeEntity.getFont()));
            }
        };
        this.__preparedStmtOfUpdateFont = new ReaderThemeFontUpdater(__db);
        this.__preparedStmtOfUpdateScale = new ReaderThemeScaleUpdater(__db);
        this.__preparedStmtOfUpdateInterval = new ReaderThemeIntervalUpdater(__db);
        this.__preparedStmtOfUpdatePalette = new ReaderThemePaletteUpdater(__db);
    }

    /**
     * Chooses the name by ordinal rather than name(): ordinal 0 gives SMALL, 1 gives MEDIUM and 2
     * gives LARGE. Any later constant throws IllegalArgumentException, and a null value throws
     * NullPointerException at ordinal(). Inserting a constant before the existing ones therefore
     * changes which text is stored.
     */
    public static String lineIntervalName(ReaderThemeDaoImpl dao, LineInterval lineInterval) {
        int ordinal = lineInterval.ordinal();
        if (ordinal == 0) {
            return "SMALL";
        }
        if (ordinal == 1) {
            return "MEDIUM";
        }
        if (ordinal == 2) {
            return "LARGE";
        }
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + lineInterval);
    }

    /**
     * Same ordinal mapping for Palette: 0 gives WHITE, 1 gives SEPIA, 2 gives BLACK, and anything
     * else throws.
     */
    public static String paletteName(ReaderThemeDaoImpl dao, Palette palette) {
        int ordinal = palette.ordinal();
        if (ordinal == 0) {
            return "WHITE";
        }
        if (ordinal == 1) {
            return "SEPIA";
        }
        if (ordinal == 2) {
            return "BLACK";
        }
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + palette);
    }

    /**
     * Same ordinal mapping for Font: 0 gives DEFAULT, 1 gives IBM_REGULAR, 2 gives SF_UI_REGULAR,
     * and anything else throws.
     */
    public static String fontName(ReaderThemeDaoImpl dao, Font font) {
        int ordinal = font.ordinal();
        if (ordinal == 0) {
            return "DEFAULT";
        }
        if (ordinal == 1) {
            return "IBM_REGULAR";
        }
        if (ordinal == 2) {
            return "SF_UI_REGULAR";
        }
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + font);
    }

    @Override
    public Object insertEntries(ReaderThemeEntity readerThemeEntity, Continuation continuation) {
        // Hands the whole-entity insert to InsertCallable in mode 0 and lets CoroutinesRoom run it
        // with the transaction flag set.
        return CoroutinesRoom.execute(this.__db, true, new InsertCallable(0, this, readerThemeEntity), continuation);
    }

    /**
     * Sets font_scale_factor for userId through the shared scale statement.
     */
    @Override
    public Object updateValue(final String userId, final double fontScaleFactor, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                SupportSQLiteStatement acquire = ReaderThemeDaoImpl.this.__preparedStmtOfUpdateScale.acquire();
                // Position 1 is the new value and position 2 the user_id, matching the placeholder
                // order in the updater's UPDATE text.
                acquire.bindDouble(1, fontScaleFactor);
                acquire.bindString(2, userId);
                try {
                    ReaderThemeDaoImpl.this.__db.beginTransaction();
                    try {
                        // The affected-row count is discarded, so an unknown userId changes
                        // nothing and the call still completes with Unit.
                        acquire.executeUpdateDelete();
                        // Reached only after acquire.executeUpdateDelete() returns normally. endTransaction() runs in every case,
                        // and release(acquire) runs after it.
                        ReaderThemeDaoImpl.this.__db.setTransactionSuccessful();
                        return kotlin.Unit.INSTANCE;
                    } finally {
                        ReaderThemeDaoImpl.this.__db.endTransaction();
                    }
                } finally {
                    // Hands the statement back to its shared holder after the transaction has
                    // ended, so the next update can acquire it again.
                    ReaderThemeDaoImpl.this.__preparedStmtOfUpdateScale.release(acquire);
                }
            }
        }, continuation);
    }

    /**
     * Sets line_interval for userId. The enum is converted before the transaction opens, so an
     * unmapped constant throws before any SQL runs.
     */
    @Override
    public Object updateEntry(final String userId, final LineInterval lineInterval, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                SupportSQLiteStatement acquire = ReaderThemeDaoImpl.this.__preparedStmtOfUpdateInterval.acquire();
                acquire.bindString(1, ReaderThemeDaoImpl.lineIntervalName(ReaderThemeDaoImpl.this, lineInterval));
                acquire.bindString(2, userId);
                try {
                    ReaderThemeDaoImpl.this.__db.beginTransaction();
                    try {
                        acquire.executeUpdateDelete();
                        ReaderThemeDaoImpl.this.__db.setTransactionSuccessful();
                        return kotlin.Unit.INSTANCE;
                    } finally {
                        ReaderThemeDaoImpl.this.__db.endTransaction();
                    }
                } finally {
                    ReaderThemeDaoImpl.this.__preparedStmtOfUpdateInterval.release(acquire);
                }
            }
        }, continuation);
    }

    /**
     * Despite its name, this runs an UPDATE of the palette column, so nothing is inserted when
     * userId has no row.
     */
    @Override
    public Object insertValue(final String userId, final Palette palette, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                SupportSQLiteStatement acquire = ReaderThemeDaoImpl.this.__preparedStmtOfUpdatePalette.acquire();
                acquire.bindString(1, ReaderThemeDaoImpl.paletteName(ReaderThemeDaoImpl.this, palette));
                acquire.bindString(2, userId);
                try {
                    ReaderThemeDaoImpl.this.__db.beginTransaction();
                    try {
                        acquire.executeUpdateDelete();
                        ReaderThemeDaoImpl.this.__db.setTransactionSuccessful();
                        return kotlin.Unit.INSTANCE;
                    } finally {
                        ReaderThemeDaoImpl.this.__db.endTransaction();
                    }
                } finally {
                    ReaderThemeDaoImpl.this.__preparedStmtOfUpdatePalette.release(acquire);
                }
            }
        }, continuation);
    }

    /**
     * Sets the font column for userId through the shared font statement, in the same acquire,
     * transaction and release order as the other updates.
     */
    @Override
    public Object updateEntryState(final String userId, final Font font, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                SupportSQLiteStatement acquire = ReaderThemeDaoImpl.this.__preparedStmtOfUpdateFont.acquire();
                acquire.bindString(1, ReaderThemeDaoImpl.fontName(ReaderThemeDaoImpl.this, font));
                acquire.bindString(2, userId);
                try {
                    ReaderThemeDaoImpl.this.__db.beginTransaction();
                    try {
                        acquire.executeUpdateDelete();
                        ReaderThemeDaoImpl.this.__db.setTransactionSuccessful();
                        return kotlin.Unit.INSTANCE;
                    } finally {
                        ReaderThemeDaoImpl.this.__db.endTransaction();
                    }
                } finally {
                    ReaderThemeDaoImpl.this.__preparedStmtOfUpdateFont.release(acquire);
                }
            }
        }, continuation);
    }

    /**
     * Builds a new query on each call and passes it to UserProfileCallable in mode 0. The Flow is
     * registered on the reader_theme table, so writes there trigger a new query.
     */
    @Override
    public Flow observeValue(String userId) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM reader_theme WHERE user_id = ?", 1);
        acquire.bindString(1, userId);
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"reader_theme"}, new UserProfileCallable(0, this, acquire));
    }

    @Override
    public Object getValue(String userId, Continuation<? super Double> continuation) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT reader_theme.font_scale_factor FROM reader_theme WHERE user_id = ?", 1);
        // StatementBinder.bind receives the query, position 1 and userId, and the
        // CancellationSignal it returns is passed on to execute.
        CancellationSignal cancellationSignal = StatementBinder.bind(acquire, 1, userId);
        return CoroutinesRoom.execute(this.__db, false, cancellationSignal, new Callable<Double>() {
            @Override // java.util.concurrent.Callable
            public Double call() throws Exception {
                Double fontScaleFactor;
                Cursor query = DBUtil.query(ReaderThemeDaoImpl.this.__db, acquire, false);
                try {
                    // Only the first row of the single selected column is read. Null comes back
                    // both when no row matches and when the stored font_scale_factor is SQL NULL.
                    if (query.moveToFirst()) {
                        if (!query.isNull(0)) {
                            fontScaleFactor = Double.valueOf(query.getDouble(0));
                            return fontScaleFactor;
                        }
                    }
                    fontScaleFactor = null;
                    return fontScaleFactor;
                } finally {
                    query.close();
                    // Each getValue call builds its own statement and calls release() on it after the
                    // cursor is closed.
                    acquire.release();
                }
            }
        }, continuation);
    }
}
