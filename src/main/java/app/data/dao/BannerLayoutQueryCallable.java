/*
 * Runs one of two Room database jobs, chosen by kind. Kind 0 reads the banner layout join and
 * turns each row into a SectionNorleRelBannerRecord that pairs a BannerEntity with its
 * LayoutSectionRecord. Any other kind runs ReleaseDao's shared delete statement inside a
 * transaction. NorleRelDaoImpl.observeBannerLayout builds kind 0 with a bound query and passes it
 * to CoroutinesRoom.createFlow, which invokes call() to produce each emitted list. Because of
 * that, the query is not released after call(); finalize() returns it to Room's pool.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.database.entity.BannerEntity;
import app.database.entity.LayoutSectionRecord;
import app.database.entity.SectionNorleRelBannerRecord;

/**
 * With kind 0, argument is the statement for the banner layout query on NorleRelDaoImpl. With
 * any other kind, argument is a release id String for ReleaseDao's shared delete statement. A
 * mismatch throws ClassCastException.
 */
public final class BannerLayoutQueryCallable implements Callable {
    /**
     * Picks the branch in both call() and finalize(). Only 0 is tested, so every other value takes
     * the delete path.
     */
    public final int kind;
    /**
     * A NorleRelDaoImpl for kind 0 and a ReleaseDao otherwise; each branch casts it without a
     * check.
     */
    public final Object dao;
    public final Object argument;

    public BannerLayoutQueryCallable(int kind, Object dao, Object argument) {
        this.kind = kind;
        this.dao = dao;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                // The caller's bound RoomSQLiteQuery is executed but not released here, because a
                // flow may run call() again on the same query.
                Cursor cursor = DBUtil.query(((NorleRelDaoImpl) this.dao).database, (RoomSQLiteQuery) this.argument, false);
                ArrayList list;
                try {
                    // All ten column positions are resolved once, before the loop. A column
                    // missing from the result throws here before any row is read, and the finally
                    // still closes the cursor.
                    int columnIndexName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int columnIndexNorleRelId = CursorUtil.getColumnIndexOrThrow(cursor, "banner_group_id");
                    int columnIndexLinkType = CursorUtil.getColumnIndexOrThrow(cursor, "link_type");
                    int columnIndexLinkValue = CursorUtil.getColumnIndexOrThrow(cursor, "link_value");
                    int columnIndexStyle = CursorUtil.getColumnIndexOrThrow(cursor, "style");
                    int columnIndexBannerId = CursorUtil.getColumnIndexOrThrow(cursor, "banner_id");
                    int columnIndexEntityId = CursorUtil.getColumnIndexOrThrow(cursor, "entity_id");
                    int columnIndexEntityType = CursorUtil.getColumnIndexOrThrow(cursor, "entity_type");
                    int columnIndexSubtitle = CursorUtil.getColumnIndexOrThrow(cursor, "subtitle");
                    int columnIndexTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    // Presized to the row count. An empty result returns an empty list, not null.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String name = cursor.getString(columnIndexName);
                        String norleRelId = cursor.getString(columnIndexNorleRelId);
                        // Only the nullable columns go through isNull. Name, group id, banner id,
                        // entity id and entity type are read directly.
                        boolean linkTypeNull = cursor.isNull(columnIndexLinkType);
                        // title starts as null and is overwritten only when its column holds a
                        // value, which matches the conditional reads above.
                        String title = null;
                        String linkType = linkTypeNull ? null : cursor.getString(columnIndexLinkType);
                        String linkValue = cursor.isNull(columnIndexLinkValue) ? null : cursor.getString(columnIndexLinkValue);
                        String style = cursor.isNull(columnIndexStyle) ? null : cursor.getString(columnIndexStyle);
                        // The section receives its arguments in this order: name, group id, link
                        // value, link type, style.
                        LayoutSectionRecord layoutSectionRecord = new LayoutSectionRecord(name, norleRelId, linkValue, linkType, style);
                        String bannerId = cursor.getString(columnIndexBannerId);
                        String entityId = cursor.getString(columnIndexEntityId);
                        String entityType = cursor.getString(columnIndexEntityType);
                        String subtitle = cursor.isNull(columnIndexSubtitle) ? null : cursor.getString(columnIndexSubtitle);
                        if (!cursor.isNull(columnIndexTitle)) {
                            title = cursor.getString(columnIndexTitle);
                        }
                        BannerEntity bannerEntity = new BannerEntity(bannerId, entityId, entityType, subtitle, title);
                        // Each joined row yields one record. A section joined to three banners
                        // gives three records that carry the same section values.
                        list.add(new SectionNorleRelBannerRecord(bannerEntity, layoutSectionRecord));
                    }
                } finally {
                    // Closing in finally frees the cursor even when a lookup or a constructor
                    // throws part-way.
                    cursor.close();
                }
                return list;
            }
            default: {
                ReleaseDao releaseDao = (ReleaseDao) this.dao;
                SharedSQLiteStatement sharedStatement = releaseDao.deleteRelatedByReleaseStatement;
                RoomDatabase roomDatabase = releaseDao.database;
                // The statement is acquired and bound before either try, with the release id at
                // placeholder 1.
                SupportSQLiteStatement statement = sharedStatement.acquire();
                statement.bindString(1, (String) this.argument);
                Unit unit;
                try {
                    // setTransactionSuccessful() is reached only if the statement ran without throwing. endTransaction() runs either
                    // way.
                    roomDatabase.beginTransaction();
                    try {
                        // The count of deleted rows is discarded, and the caller receives
                        // Unit.INSTANCE.
                        statement.executeUpdateDelete();
                        roomDatabase.setTransactionSuccessful();
                        unit = kotlin.Unit.INSTANCE;
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } finally {
                    // The statement is handed back through release() even if beginTransaction() on the database throws.
                    sharedStatement.release(statement);
                }
                return unit;
            }
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Kind 0 returns its query to Room's pool here instead of after call(). The delete kind
        // holds no query, so it only defers to Object.finalize().
        switch (this.kind) {
            case 0:
                ((RoomSQLiteQuery) this.argument).release();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
