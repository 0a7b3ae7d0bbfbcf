/*
 * Runs one of two Room operations on a DAO's database, chosen by kind. Kind 0 queries reader
 * themes, reads only the first row and converts its three text columns to LineInterval, Palette
 * and Font values by exact name, failing on any unknown name. Other kinds delete user_profile rows
 * whose master_user_id is one of the given ids, binding one placeholder per id inside a
 * transaction. The fields are set once and read by both call() and finalize().
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import android.database.Cursor;

import java.util.List;
import java.util.concurrent.Callable;

import app.database.entity.ReaderThemeEntity;
import app.media.model.Font;
import app.media.model.LineInterval;
import app.media.model.Palette;

/**
 * Runs one of two DAO operations picked by kind: 0 reads a reader theme, with owner a
 * ReaderThemeDaoImpl and argument a RoomSQLiteQuery; any other value deletes user profiles, with owner a
 * UserProfileDaoImpl and argument a List of String ids.
 */
public final class UserProfileCallable implements Callable {
    public final int kind;
    /**
     * Cast only inside call(), to ReaderThemeDaoImpl or UserProfileDaoImpl by kind, so a wrong
     * type fails there with a ClassCastException.
     */
    public final Object owner;
    public final Object argument;

    public UserProfileCallable(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                {
                    // Reads the first reader theme row; null when the query yields none
                    Cursor cursor = DBUtil.query(((ReaderThemeDaoImpl) owner).__db, (RoomSQLiteQuery) argument, false);
                    try {
                        // All five indexes are resolved before the cursor moves, so a missing
                        // column throws even when the query returns no rows.
                        int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
                        int fontScaleFactorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "font_scale_factor");
                        int lineIntervalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "line_interval");
                        int paletteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "palette");
                        int fontIndex = CursorUtil.getColumnIndexOrThrow(cursor, "font");
                        // Only the first row is read; any further rows are ignored.
                        if (!cursor.moveToFirst()) {
                            return null;
                        }
                        String userId = cursor.getString(userIdIndex);
                        double fontScaleFactor = cursor.getDouble(fontScaleFactorIndex);
                        String lineIntervalName = cursor.getString(lineIntervalIndex);
                        LineInterval lineInterval;
                        // Names must match exactly, case included: "SMALL" gives
                        // LineInterval.SMALL, while "small" throws with a message ending "unknown
                        // value: small". A null string makes the switch throw a
                        // NullPointerException instead.
                        switch (lineIntervalName) {
                            case "MEDIUM":
                                lineInterval = LineInterval.MEDIUM;
                                break;
                            case "LARGE":
                                lineInterval = LineInterval.LARGE;
                                break;
                            case "SMALL":
                                lineInterval = LineInterval.SMALL;
                                break;
                            default:
                                throw new IllegalArgumentException("Can't convert value to enum, unknown value: "
                                        .concat(lineIntervalName));
                        }
                        String paletteName = cursor.getString(paletteIndex);
                        Palette palette;
                        // The palette is matched the same exact way against BLACK, SEPIA and
                        // WHITE.
                        switch (paletteName) {
                            case "BLACK":
                                palette = Palette.BLACK;
                                break;
                            case "SEPIA":
                                palette = Palette.SEPIA;
                                break;
                            case "WHITE":
                                palette = Palette.WHITE;
                                break;
                            default:
                                throw new IllegalArgumentException("Can't convert value to enum, unknown value: "
                                        .concat(paletteName));
                        }
                        String fontName = cursor.getString(fontIndex);
                        Font font;
                        // The font must be DEFAULT, IBM_REGULAR or SF_UI_REGULAR; any other name
                        // throws before an entity is built.
                        switch (fontName) {
                            case "DEFAULT":
                                font = Font.DEFAULT;
                                break;
                            case "IBM_REGULAR":
                                font = Font.IBM_REGULAR;
                                break;
                            case "SF_UI_REGULAR":
                                font = Font.SF_UI_REGULAR;
                                break;
                            default:
                                throw new IllegalArgumentException("Can't convert value to enum, unknown value: "
                                        .concat(fontName));
                        }
                        // The entity is built only after all three conversions succeed, so a
                        // partly converted theme is never returned.
                        return new ReaderThemeEntity(userId, fontScaleFactor, lineInterval, palette, font);
                    } finally {
                        cursor.close();
                    }
                }
            default:
                {
                    // Deletes the user profiles of the given master user ids in one transaction
                    StringBuilder builder = new StringBuilder("DELETE FROM user_profile WHERE master_user_id IN (");
                    List ids = (List) argument;
                    // For ids [u1, u2], sql becomes DELETE FROM user_profile WHERE master_user_id
                    // IN (?,?); an empty list leaves IN () with nothing bound.
                    StringUtil.appendPlaceholders(builder, ids.size());
                    String sql = builder.append(")").toString();
                    UserProfileDaoImpl dao = (UserProfileDaoImpl) owner;
                    // The statement is compiled before the transaction begins, from sql whose
                    // placeholder count equals ids.size().
                    SupportSQLiteStatement statement = dao.database.compileStatement(sql);
                    // Bind positions are 1-based, so each id fills the next placeholder in list
                    // order.
                    int index = 1;
                    for (String id : (List<String>) ids) {
                        statement.bindString(index, id);
                        index++;
                    }
                    RoomDatabase database = dao.database;
                    database.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        // The deleted-row count from executeUpdateDelete is dropped, and Kotlin's
                        // Unit is returned.
                        return kotlin.Unit.INSTANCE;
                    } finally {
                        // Runs whether statement.executeUpdateDelete() or database.setTransactionSuccessful() throws, so every database.beginTransaction()
                        // is matched by database.endTransaction(); database.setTransactionSuccessful() is skipped when statement.executeUpdateDelete()
                        // throws.
                        database.endTransaction();
                    }
                }
        }
    }

    /**
     * The garbage collector calls finalize() at an unspecified time, so the kind 0 query is
     * released then, not when call() returns.
     */
    @Override
    public void finalize() throws Throwable {
        // Only kind 0 calls release() on argument, the RoomSQLiteQuery its query used; the delete kinds go to
        // super.finalize().
        switch (kind) {
            case 0:
                ((RoomSQLiteQuery) argument).release();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
