package app.data.dao;

import app.database.entity.MimeTypeEntity;
import app.media.model.EntityKind;

/**
 * Every method returns Object and takes its continuation as the last argument.
 */
public interface MimeTypeDao {

    Object getByEntity(String entityId, EntityKind entityKind, MimeTypeLookupContinuation continuation);

    Object deleteAll(SettingsRequest continuation);

    Object insert(MimeTypeEntity mimeTypeEntity, I7.d_2<? super D7.y_2> continuation);
}
