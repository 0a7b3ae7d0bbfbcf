/*
 * Implements MimeTypeDao over a RoomDatabase using three pieces: an insertion adapter that binds
 * entity fields, a shared delete statement, and a fresh query per lookup. Both writes run their
 * own beginTransaction and endTransaction inside Callables passed to CoroutinesRoom with
 * inTransaction set to true. The read binds two parameters and passes the query to
 * MimeTypeQueryCallable together with a CancellationSignal. Entity kinds are stored and looked up
 * by their enum name(), so insert and getByEntity agree on the text in entity_type.
 */
package app.data.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import android.os.CancellationSignal;

import app.database.converter.Converters;
import app.database.entity.MimeTypeEntity;
import app.media.model.EntityKind;

import java.util.concurrent.Callable;

/**
 * Stores mime-type rows keyed by entity_id and entity_type. Every operation is handed to CoroutinesRoom
 * together with the caller's continuation.
 */
public final class MimeTypeDaoImpl implements MimeTypeDao {
    /**
     * Reused across calls; DeleteMimeTypesCallable acquires and releases it on every deleteAll.
     */
    public final DeleteAllMimeTypesQuery deleteAdapter;
    public final RoomDatabase database;
    /**
     * Only dereferenced through getClass() in this class. Entity kinds are converted inline with
     * name().
     */
    public final Converters converters = new Converters();
    public final EntityInsertionAdapter insertionAdapter;

    public MimeTypeDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter(__db) {
            @Override // EntityInsertionAdapter
            public String createQuery() {
                // On a uniqueness conflict, INSERT OR REPLACE replaces the existing row instead of
                // failing.
                return "INSERT OR REPLACE INTO `mime_type` (`entity_id`,`entity_type`,`mime_type`) VALUES (?,?,?)";
            }

            @Override // EntityInsertionAdapter
            public void bind(SupportSQLiteStatement statement, Object entity) {
                MimeTypeEntity mimeTypeEntity = (MimeTypeEntity) entity;
                // Parameters are bound by 1-based position in the column order entity_id,
                // entity_type, mime_type.
                statement.bindString(1, mimeTypeEntity.getEntityId());
                MimeTypeDaoImpl.this.converters.getClass();
                EntityKind entityKind = mimeTypeEntity.getEntityType();
                String entityTypeName = null;
                if (entityKind != null) {
                    entityTypeName = entityKind.name();
                }
                // A null kind stores SQL NULL in entity_type.
                if (entityTypeName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entityTypeName);
                }
                statement.bindString(3, mimeTypeEntity.getMimeType());
            }
        };
        this.deleteAdapter = new DeleteAllMimeTypesQuery(__db);
    }

    @Override // app.data.dao.MimeTypeDao
    public final Object deleteAll(Continuation continuation) {
        DeleteMimeTypesCallable deleteMimeTypesCallable = new DeleteMimeTypesCallable(this);
        // true asks CoroutinesRoom to run the callable in a transaction context. The callable
        // still opens its own transaction around the delete.
        return CoroutinesRoom.execute(this.database, true, deleteMimeTypesCallable, continuation);
    }

    @Override // app.data.dao.MimeTypeDao
    public final Object insert(MimeTypeEntity mimeTypeEntity, Continuation<? super Unit> continuation) {
        Callable<Unit> callable = new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public final Unit call() {
                RoomDatabase databaseCallbacks = MimeTypeDaoImpl.this.database;
                // endTransaction() runs in finally, so it runs even when insert() or setTransactionSuccessful() throws. setTransactionSuccessful() follows only a
                // successful insert().
                databaseCallbacks.beginTransaction();
                try {
                    MimeTypeDaoImpl.this.insertionAdapter.insert(mimeTypeEntity);
                    databaseCallbacks.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    databaseCallbacks.endTransaction();
                }
            }
        };
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    @Override // app.data.dao.MimeTypeDao
    public final Object getByEntity(String entityId, EntityKind entityKind, Continuation continuation) {
        // The 2 reserves two bind slots, one for each placeholder.
        final RoomSQLiteQuery _supportQuery = RoomSQLiteQuery.acquire("SELECT * FROM mime_type WHERE entity_id = ? AND entity_type = ?", 2);
        _supportQuery.bindString(1, entityId);
        this.converters.getClass();
        String entityTypeName = null;
        if (entityKind != null) {
            entityTypeName = entityKind.name();
        }
        // A null kind binds NULL. In SQL, entity_type = NULL is never true, so such a lookup
        // matches no rows.
        if (entityTypeName == null) {
            _supportQuery.bindNull(2);
        } else {
            _supportQuery.bindString(2, entityTypeName);
        }
        // false means no transaction for this read. The signal lets a cancelled coroutine cancel
        // the query, and kind 0 tells MimeTypeQueryCallable which task to run on the bound query.
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new MimeTypeQueryCallable(0, this, _supportQuery), continuation);
    }
}
