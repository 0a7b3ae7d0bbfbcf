/*
 * Implements SeriesCatalogDao over Room for the banner_group table and the banner layout join.
 * Reads return Flows from CoroutinesRoom.createFlow, which runs the callable again whenever a
 * listed table changes. Writes wrap NorleRelInsertAdapter calls in a transaction and run as
 * suspend calls through CoroutinesRoom.execute. Each Flow method acquires its own RoomSQLiteQuery,
 * binds it, and hands it to a callable.
 */
package app.data.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import java.util.List;
import java.util.concurrent.Callable;

import app.database.entity.NorleRelEntity;

public final class NorleRelDaoImpl implements SeriesCatalogDao {
    /**
     * The callables read this field directly to open cursors and transactions.
     */
    public final RoomDatabase database;
    public final NorleRelInsertAdapter insertAdapter;

    public NorleRelDaoImpl(RoomDatabase database) {
        this.database = database;
        insertAdapter = new NorleRelInsertAdapter(database);
        new NorleRelDeleteAdapter(database);
    }

    @Override
    public final Flow getNorleRel(String norleRelId) {
        // The query has one placeholder, bound to the group id just below. The count 1 passed to
        // acquire matches that placeholder.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("\n        SELECT banner_group.*\n        FROM banner_group\n        WHERE banner_group.banner_group_id = ?\n        ", 1);
        statement.bindString(1, norleRelId);
        // Only banner_group is observed, so the flow re-queries only when that table changes.
        String[] tables = {"banner_group"};
        NorleRelCallable callable = new NorleRelCallable(this, statement, 0);
        // false runs the query outside a transaction.
        return CoroutinesRoom.createFlow(database, false, tables, callable);
    }

    @Override
    public final Object insertBannerGroups(List<NorleRelEntity> bannerGroups, Continuation<? super Unit> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() throws Exception {
                NorleRelDaoImpl dao = NorleRelDaoImpl.this;
                RoomDatabase roomDatabase = dao.database;
                // Same shape as insertNorleRel: setTransactionSuccessful() is reached only after the insert returns
                // normally, and endTransaction() runs in every case.
                roomDatabase.beginTransaction();
                try {
                    // The adapter runs its INSERT OR REPLACE once per group. An empty list inserts
                    // nothing but still commits.
                    dao.insertAdapter.insert(bannerGroups);
                    roomDatabase.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    roomDatabase.endTransaction();
                }
            }
        };
        // true asks CoroutinesRoom to run the callable in a transaction. The returned value goes
        // back to the continuation's caller.
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    @Override
    public final Object insertNorleRel(NorleRelEntity group, Continuation<? super Unit> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() throws Exception {
                NorleRelDaoImpl dao = NorleRelDaoImpl.this;
                RoomDatabase roomDatabase = dao.database;
                roomDatabase.beginTransaction();
                try {
                    // A single group goes through the same adapter, so a clashing row is replaced
                    // rather than rejected.
                    dao.insertAdapter.insert(group);
                    roomDatabase.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    roomDatabase.endTransaction();
                }
            }
        };
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    @Override
    public final Flow observeBannerLayout(String userId) {
        // WHERE user_id IS ? is used instead of =, so a null user id matches rows whose user_id is
        // NULL. The ORDER BY lists sections by their reference id, and banners within a group by
        // their link row's reference id.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("\n        SELECT \n            banner_group.name, \n            layout_section.banner_group_id, \n            layout_section.link_type, \n            layout_section.link_value, \n            layout_section.style, \n            banner.*\n        FROM layout_section\n        INNER JOIN banner_group\n            ON layout_section.banner_group_id = banner_group.banner_group_id\n        INNER JOIN banner_group_banner \n            ON banner_group.banner_group_id = banner_group_banner.banner_group_id\n        INNER JOIN banner \n            ON banner_group_banner.banner_id = banner.banner_id\n        WHERE user_id IS ?\n        ORDER BY layout_section.reference_id, banner_group_banner.reference_id\n        ", 1);
        // A null id is bound as SQL NULL, which the IS comparison can match.
        if (userId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, userId);
        }
        // All four joined tables are observed, so a change to any of them re-emits the whole
        // layout.
        String[] tables = {"layout_section", "banner_group", "banner_group_banner", "banner"};
        // Kind 0 selects the layout read in BannerLayoutQueryCallable, which releases this
        // statement when it is finalized.
        BannerLayoutQueryCallable callable = new BannerLayoutQueryCallable(0, this, statement);
        return CoroutinesRoom.createFlow(database, false, tables, callable);
    }
}
