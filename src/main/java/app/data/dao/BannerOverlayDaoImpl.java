/*
 * Room-backed data access for the banner_overlay table: each method hands a callable or query to
 * Room's coroutine helpers, which run it on the database and resume the caller. Inserts go through
 * ReleaseRowCallable kind 0 and the insertion adapter built here. Deletes go through a
 * DatabaseCallable. Reads come from a Flow that re-queries whenever banner_overlay changes.
 * Replacement runs the interface's default implementation inside one Room transaction.
 */
package app.data.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import java.util.ArrayList;
import java.util.List;

public final class BannerOverlayDaoImpl implements BannerOverlayDao {
    public final RoomDatabase database;
    /**
     * Built once per DAO over the same database and reused by every insertBannerOverlays call.
     */
    public final BannerOverlayInsertAdapter insertionAdapter;

    public BannerOverlayDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new BannerOverlayInsertAdapter(database);
    }

    @Override
    public final Object deleteBannerOverlays(ArrayList bannerIds, Continuation $completion) {
        // The true argument makes Room run the callable inside a transaction.
        return CoroutinesRoom.execute(this.database, true, new DatabaseCallable(0, this, bannerIds), $completion);
    }

    @Override
    public final Object insertBannerOverlays(List bannerOverlays, Continuation $completion) {
        return CoroutinesRoom.execute(this.database, true, new ReleaseRowCallable(0, this, bannerOverlays), $completion);
    }

    @Override
    public final Flow observeBannerOverlays() {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT `banner_overlay`.`reference_id` AS `reference_id`, `banner_overlay`.`banner_id` AS `banner_id`, `banner_overlay`.`overlay_type` AS `overlay_type`, `banner_overlay`.`overlay_value` AS `overlay_value` FROM banner_overlay", 0);
        // The SELECT is bound once here, and Room re-runs it each time banner_overlay is
        // invalidated; false means the read itself is not wrapped in a transaction.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"banner_overlay"}, new ReleaseCallable(this, statement, 0));
    }

    @Override
    public final Object replaceBannerOverlays(List bannerOverlays, Continuation $completion) {
        // withTransaction wraps the default replaceBannerOverlays, so all the DAO calls it makes
        // commit or roll back together.
        return RoomDatabaseKt.withTransaction(this.database, (__cont) -> BannerOverlayDao.DefaultImpls.replaceBannerOverlays(BannerOverlayDaoImpl.this, bannerOverlays, __cont), $completion);
    }
}
