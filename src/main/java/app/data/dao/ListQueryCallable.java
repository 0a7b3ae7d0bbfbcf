/*
 * Runs a prepared Room query and maps every cursor row into a list of entities, with kind
 * selecting one of two mappings. Kind 0 reads media progress columns through a
 * MediaProgressDaoImpl's database and pairs each row's release_id with a MediaProgressEntity in a
 * ReleaseTrackProgressRecord. Any other kind reads reference_id, query and user_id through a
 * SearchQueryDaoImpl's database into SearchQueryEntity objects. The query is not released after
 * call(), so the callable can run again, and finalize() returns it to Room's pool.
 */
package app.data.dao;

import android.database.Cursor;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.database.entity.MediaProgressEntity;
import app.database.entity.ReleaseTrackProgressRecord;
import app.database.entity.SearchQueryEntity;
import app.database.converter.Converters;

public final class ListQueryCallable implements Callable {
    // Selects which of the two queries call() runs.
    public final int kind;
    /**
     * Cast in call() to MediaProgressDaoImpl for kind 0 and to SearchQueryDaoImpl otherwise, so a
     * DAO of the other type makes the cast throw ClassCastException.
     */
    public final Object dao;
    public final RoomSQLiteQuery supportQuery;

    /**
     * The argument order is dao, query, kind, unlike RowStringCallable, which takes kind first.
     */
    public ListQueryCallable(Object obj, RoomSQLiteQuery supportQuery, int i) {
        this.kind = i;
        this.dao = obj;
        this.supportQuery = supportQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0:
                {
                    MediaProgressDaoImpl mediaProgressDaoImpl = (MediaProgressDaoImpl) this.dao;
                    RoomDatabase database = mediaProgressDaoImpl.database;
                    Cursor query = DBUtil.query(database, this.supportQuery, false);
                    ArrayList list;
                    try {
                        // Indexes are looked up by name once, before the loop.
                        // getColumnIndexOrThrow throws if the result set lacks a column, so the
                        // query must select every column named here.
                        int userIdIndex = CursorUtil.getColumnIndexOrThrow(query, "user_id");
                        int entityIdIndex = CursorUtil.getColumnIndexOrThrow(query, "entity_id");
                        int entityTypeIndex = CursorUtil.getColumnIndexOrThrow(query, "entity_type");
                        int positionTypeIndex = CursorUtil.getColumnIndexOrThrow(query, "position_type");
                        int localChangedAtIndex = CursorUtil.getColumnIndexOrThrow(query, "local_position_changed_at");
                        int remoteChangedAtIndex = CursorUtil.getColumnIndexOrThrow(query, "remote_position_changed_at");
                        int localPositionIndex = CursorUtil.getColumnIndexOrThrow(query, "local_position");
                        int remotePositionIndex = CursorUtil.getColumnIndexOrThrow(query, "remote_position");
                        int localSelectorIndex = CursorUtil.getColumnIndexOrThrow(query, "local_position_selector");
                        int localRatioIndex = CursorUtil.getColumnIndexOrThrow(query, "local_position_ratio");
                        int remoteSelectorIndex = CursorUtil.getColumnIndexOrThrow(query, "remote_position_selector");
                        int remoteRatioIndex = CursorUtil.getColumnIndexOrThrow(query, "remote_position_ratio");
                        int releaseIdIndex = CursorUtil.getColumnIndexOrThrow(query, "release_id");
                        // Sized from the row count so the list need not grow while rows are added;
                        // an empty result yields an empty list, never null.
                        list = new ArrayList<>(query.getCount());
                        while (query.moveToNext()) {
                            // These four columns are read with no null check, so the mapping
                            // assumes the query never returns NULL in them.
                            String releaseId = query.getString(releaseIdIndex);
                            String userId = query.getString(userIdIndex);
                            String entityId = query.getString(entityIdIndex);
                            String entityType = query.getString(entityTypeIndex);
                            // Each nullable column is tested with isNull first, so SQL NULL stays
                            // Java null rather than whatever the typed getter returns for it.
                            String positionType = query.isNull(positionTypeIndex) ? null : query.getString(positionTypeIndex);
                            String localChangedAt = query.isNull(localChangedAtIndex) ? null : query.getString(localChangedAtIndex);
                            // Both change times go through the same converter, which receives null
                            // when the column is NULL.
                            OffsetDateTime localPositionChangedAt = Converters.toOffsetDateTime(localChangedAt);
                            OffsetDateTime remotePositionChangedAt = Converters.toOffsetDateTime(
                                    query.isNull(remoteChangedAtIndex) ? null : query.getString(remoteChangedAtIndex));
                            // Integer and Float are boxed so that a missing position or ratio can
                            // be held as null.
                            Integer localPosition = query.isNull(localPositionIndex) ? null : Integer.valueOf(query.getInt(localPositionIndex));
                            Integer remotePosition = query.isNull(remotePositionIndex) ? null : Integer.valueOf(query.getInt(remotePositionIndex));
                            String localPositionSelector = query.isNull(localSelectorIndex) ? null : query.getString(localSelectorIndex);
                            Float localPositionRatio = query.isNull(localRatioIndex) ? null : Float.valueOf(query.getFloat(localRatioIndex));
                            String remotePositionSelector;
                            if (query.isNull(remoteSelectorIndex)) {
                                remotePositionSelector = null;
                            } else {
                                remotePositionSelector = query.getString(remoteSelectorIndex);
                            }
                            Float remotePositionRatio;
                            if (query.isNull(remoteRatioIndex)) {
                                remotePositionRatio = null;
                            } else {
                                remotePositionRatio = Float.valueOf(query.getFloat(remoteRatioIndex));
                            }
                            // release_id is not passed to the entity; it travels beside the entity
                            // in the record built below.
                            MediaProgressEntity mediaProgressEntity = new MediaProgressEntity(userId, entityId, entityType,
                                    positionType, localPositionChangedAt, remotePositionChangedAt, localPosition,
                                    remotePosition, localPositionSelector, localPositionRatio, remotePositionSelector,
                                    remotePositionRatio);
                            list.add(new ReleaseTrackProgressRecord(releaseId, mediaProgressEntity));
                        }
                    } finally {
                        // Closed in finally so the cursor is freed even when a column lookup or
                        // conversion throws.
                        query.close();
                    }
                    return list;
                }
            default:
                {
                    // Same pattern with three columns, none of them checked for NULL.
                    Cursor query = DBUtil.query(((SearchQueryDaoImpl) this.dao).database, this.supportQuery, false);
                    ArrayList list;
                    try {
                        int referenceIdIndex = CursorUtil.getColumnIndexOrThrow(query, "reference_id");
                        int queryIndex = CursorUtil.getColumnIndexOrThrow(query, "query");
                        int userIdIndex = CursorUtil.getColumnIndexOrThrow(query, "user_id");
                        list = new ArrayList<>(query.getCount());
                        while (query.moveToNext()) {
                            long referenceId = query.getLong(referenceIdIndex);
                            String queryText = query.getString(queryIndex);
                            String userId = query.getString(userIdIndex);
                            // Each row becomes one SearchQueryEntity in cursor order, so the list
                            // keeps whatever ordering the SQL applies.
                            list.add(new SearchQueryEntity(referenceId, queryText, userId));
                        }
                    } finally {
                        query.close();
                    }
                    return list;
                }
        }
    }

    @Override
    public final void finalize() {
        // Both branches release the same query, so kind does not change cleanup.
        int i = this.kind;
        RoomSQLiteQuery supportQuery = this.supportQuery;
        switch (i) {
            case 0:
                supportQuery.release();
                return;
            default:
                supportQuery.release();
                return;
        }
    }
}
