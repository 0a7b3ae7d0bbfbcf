/*
 * Packs two unrelated database jobs into one Callable chosen by an integer kind. One reads image
 * rows from a prepared query into ImageEntity objects, and the other inserts one pending-removal
 * entity inside a transaction. Owner and argument are held as Object and cast in call(), so a kind
 * that does not match the objects passed in fails with ClassCastException. ImageDao.observeLogos
 * builds the reading kind and gives it to Room's flow helper, which may call it again each time a
 * watched table changes.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import kotlin.Unit;
import android.database.Cursor;
import app.database.entity.ImageEntity;
import app.database.entity.PendingRemovalUserGroupReleaseEntity;
import app.media.model.EntityType;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Kind 0 takes an ImageDao owner with a RoomSQLiteQuery query, and any other kind a ReleaseGroupDao_Impl
 * with a PendingRemovalUserGroupReleaseEntity. finalize calls m only for kind 0.
 */
public final class ImageCallable2 implements Callable<Object> {
   public final int kind;
   public final Object owner;
   public final Object argument;

   public ImageCallable2(int kind, Object owner, Object argument) {
      this.kind = kind;
      this.owner = owner;
      this.argument = argument;
   }

   // Kind 0 reads the images of a query, any other kind inserts a pending removal.
   @Override
   public final Object call() {
      switch (this.kind) {
         case 0: {
            ImageDao dao = (ImageDao) this.owner;
            List<ImageEntity> _result;
            // The query is run on each call and is not released here, because a flow may call this
            // callable many times; its release is left to finalize().
            Cursor _cursor = DBUtil.query(dao.database, (RoomSQLiteQuery) this.argument, false);
            try {
               int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_id");
               int _cursorIndexOfEntityType = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_type");
               int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
               int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
               // Presized to the row count; a query with no rows gives an empty list, not null.
               _result = new ArrayList<>(_cursor.getCount());

               while (_cursor.moveToNext()) {
                  String _tmpEntityTypeText;
                  String _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
                  // A NULL entity_type reaches the converter as null. If the converter then
                  // returns null, the check below throws IllegalStateException, so a single such
                  // row fails the whole read.
                  if (_cursor.isNull(_cursorIndexOfEntityType)) {
                     _tmpEntityTypeText = null;
                  } else {
                     _tmpEntityTypeText = _cursor.getString(_cursorIndexOfEntityType);
                  }

                  EntityType _tmpEntityType = dao.converters.toEntityType(_tmpEntityTypeText);
                  if (_tmpEntityType == null) {
                     throw new IllegalStateException("Expected NON-NULL 'no.rensavo.core.common.model.EntityType', but it was NULL.");
                  }

                  int _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
                  String _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                  _result.add(new ImageEntity(_tmpEntityId, _tmpEntityType, _tmpWidth, _tmpUrl));
               }
            } finally {
               _cursor.close();
            }

            return _result;
         }
         default: {
            ReleaseGroupDao_Impl dao = (ReleaseGroupDao_Impl) this.owner;
            RoomDatabase database = dao.database;
            // The insert commits only if setTransactionSuccessful() runs; an exception from insert
            // skips it, and endTransaction() in finally rolls the insert back.
            database.beginTransaction();

            try {
               dao.pendingRemovalInsertAdapter.insert((PendingRemovalUserGroupReleaseEntity) this.argument);
               database.setTransactionSuccessful();
               return kotlin.Unit.INSTANCE;
            } finally {
               database.endTransaction();
            }
         }
      }
   }

   // Releases the query held by the reading kind once this callable is collected.
   @Override
   public void finalize() throws Throwable {
      // Only kind 0 holds a RoomSQLiteQuery to give back; every other kind falls through to the
      // inherited finalize.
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
