/*
 * Maps the rows of one bound Room query to a list, for use with CoroutinesRoom.createFlow. Id 0
 * reads price rows through a PriceDaoImpl into PriceEntity. Any other id reads track rows through
 * a TrackDaoImpl into TrackEntity. The statement is not released after a read, because the flow
 * may call again; finalize releases it instead.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import android.database.Cursor;

import app.database.entity.PriceEntity;
import app.database.entity.TrackEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class QueryResultCallable implements Callable {
    public final int callableId;

    /**
     * Must be a PriceDaoImpl for id 0 and a TrackDaoImpl otherwise, or the cast in call() fails.
     */
    public final Object owner;

    public final RoomSQLiteQuery statement;

    public QueryResultCallable(Object owner, RoomSQLiteQuery statement, int callableId) {
        this.callableId = callableId;
        this.owner = owner;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        switch (this.callableId) {
            case 0: {
                Cursor query = DBUtil.query(((PriceDaoImpl) this.owner).database, this.statement, false);
                try {
                    // Each lookup throws if its column is missing from the result, before any row
                    // is read.
                    int columnIndexOf = CursorUtil.getColumnIndexOrThrow(query, "release_id");
                    int columnIndexOf2 = CursorUtil.getColumnIndexOrThrow(query, "currency");
                    int columnIndexOf3 = CursorUtil.getColumnIndexOrThrow(query, "price");
                    // Presized from the cursor's row count.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        String string = query.getString(columnIndexOf);
                        String string2 = query.getString(columnIndexOf2);
                        float price = query.getFloat(columnIndexOf3);
                        arrayList.add(new PriceEntity(string, string2, price));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }
            default: {
                Cursor query2 = DBUtil.query(((TrackDaoImpl) this.owner).__db, this.statement, false);
                try {
                    // reference_id is read as a long and duration as an int.
                    int columnIndexOf4 = CursorUtil.getColumnIndexOrThrow(query2, "reference_id");
                    int columnIndexOf5 = CursorUtil.getColumnIndexOrThrow(query2, "release_id");
                    int columnIndexOf6 = CursorUtil.getColumnIndexOrThrow(query2, "track_id");
                    int columnIndexOf7 = CursorUtil.getColumnIndexOrThrow(query2, "duration");
                    int columnIndexOf8 = CursorUtil.getColumnIndexOrThrow(query2, "title");
                    ArrayList arrayList2 = new ArrayList(query2.getCount());
                    while (query2.moveToNext()) {
                        long j = query2.getLong(columnIndexOf4);
                        String string3 = query2.getString(columnIndexOf5);
                        String string2 = query2.getString(columnIndexOf6);
                        int duration = query2.getInt(columnIndexOf7);
                        String title = query2.getString(columnIndexOf8);
                        // TrackEntity takes duration first, then reference id, release id, track
                        // id and title, which is not the column order.
                        arrayList2.add(new TrackEntity(duration, j, string3, string2, title));
                    }
                    return arrayList2;
                } finally {
                    // Closed on every path, including a failed column lookup.
                    query2.close();
                }
            }
        }
    }

    @Override
    public final void finalize() {
        // Both branches release the statement back to Room's pool once the callable is unreachable
        // and the flow can no longer re-run it.
        switch (this.callableId) {
            case 0:
                this.statement.release();
                return;
            default:
                this.statement.release();
                return;
        }
    }
}
