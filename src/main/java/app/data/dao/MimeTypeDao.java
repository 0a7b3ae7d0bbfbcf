/*
 * Declares the mime-type operations as suspend-style calls: each takes a Continuation and returns
 * Object.
 */
package app.data.dao;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.database.entity.MimeTypeEntity;
import app.media.model.EntityKind;

public interface MimeTypeDao {

    Object getByEntity(String entityId, EntityKind entityKind, Continuation continuation);

    Object deleteAll(Continuation continuation);

    Object insert(MimeTypeEntity mimeTypeEntity, Continuation<? super Unit> continuation);
}
