package app.data.dao;

import android.os.CancellationSignal;

import app.database.converter.Converters;
import app.database.entity.MimeTypeEntity;
import app.media.model.EntityKind;

import java.util.concurrent.Callable;

/**
 * Stores mime-type rows keyed by entity_id and entity_type. Every operation is handed to y0.f_2
 * together with the caller's continuation.
 */
public final class MimeTypeDaoImpl implements MimeTypeDao {
    public final DeleteAllMimeTypesQuery deleteAdapter;
    public final y0.o_2 database;
    public final Converters converters = new Converters();
    public final y0.i_2 insertionAdapter;

    public MimeTypeDaoImpl(y0.o_2 __db) {
        this.database = __db;
        this.insertionAdapter = new y0.i_2(__db) {
            @Override // y0.i_2
            public final String b() {
                // OR REPLACE makes a row that conflicts with an existing one replace it instead of
                // failing the insert.
                return "INSERT OR REPLACE INTO `mime_type` (`entity_id`,`entity_type`,`mime_type`) VALUES (?,?,?)";
            }

            @Override // y0.i_2
            public final void d(C0.f_2 statement, Object entity) {
                MimeTypeEntity mimeTypeEntity = (MimeTypeEntity) entity;
                statement.n(1, mimeTypeEntity.entityId);
                // getClass() only dereferences converters. The entity kind is converted inline by
                // name().
                MimeTypeDaoImpl.this.converters.getClass();
                // The kind is stored by its enum name(), so renaming a constant orphans rows
                // already stored. A null kind binds NULL to parameter 2.
                EntityKind entityKind = mimeTypeEntity.entityType;
                String entityTypeName = null;
                if (entityKind != null) {
                    entityTypeName = entityKind.name();
                }
                if (entityTypeName == null) {
                    statement.Z(2);
                } else {
                    statement.n(2, entityTypeName);
                }
                // entityId and mimeType are bound with n() and no null check, unlike entity_type.
                statement.n(3, mimeTypeEntity.mimeType);
            }
        };
        this.deleteAdapter = new DeleteAllMimeTypesQuery(__db);
    }

    @Override // app.data.dao.MimeTypeDao
    public final Object deleteAll(SettingsRequest continuation) {
        DeleteMimeTypesCallable deleteMimeTypesCallable = new DeleteMimeTypesCallable(this);
        return y0.f_2.c(this.database, deleteMimeTypesCallable, continuation);
    }

    @Override // app.data.dao.MimeTypeDao
    public final Object insert(MimeTypeEntity mimeTypeEntity, I7.d_2<? super D7.y_2> continuation) {
        Callable<D7.y_2> callable = new Callable<D7.y_2>() {
            @Override // java.util.concurrent.Callable
            public final D7.y_2 call() {
                y0.o_2 databaseCallbacks = MimeTypeDaoImpl.this.database;
                // k() runs in finally, so it runs even when e() or p() throws. p() follows only a
                // successful e().
                databaseCallbacks.c();
                try {
                    MimeTypeDaoImpl.this.insertionAdapter.e(mimeTypeEntity);
                    databaseCallbacks.p();
                    return D7.y_2.a;
                } finally {
                    databaseCallbacks.k();
                }
            }
        };
        return y0.f_2.c(this.database, callable, continuation);
    }

    @Override // app.data.dao.MimeTypeDao
    public final Object getByEntity(String entityId, EntityKind entityKind, MimeTypeLookupContinuation continuation) {
        // The kind is bound exactly as insert stores it, so lookups match stored rows. A null kind
        // binds NULL, and entity_type = NULL matches no row in SQL.
        final y0.s_2 _supportQuery = y0.s_2.g(2, "SELECT * FROM mime_type WHERE entity_id = ? AND entity_type = ?");
        _supportQuery.n(1, entityId);
        this.converters.getClass();
        String entityTypeName = null;
        if (entityKind != null) {
            entityTypeName = entityKind.name();
        }
        if (entityTypeName == null) {
            _supportQuery.Z(2);
        } else {
            _supportQuery.n(2, entityTypeName);
        }
        // A fresh CancellationSignal is made on each call. Kind 0 selects the lookup task of
        // MimeTypeQueryCallable.
        return y0.f_2.b(this.database, new CancellationSignal(), new MimeTypeQueryCallable(0, this, _supportQuery), continuation);
    }
}
