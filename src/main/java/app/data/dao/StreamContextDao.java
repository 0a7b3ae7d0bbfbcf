/*
 * Room data access object for stream_context, holding one row per user and track with a context
 * string. It builds its insert and two delete statements once for the database and runs its writes
 * as callables through CoroutinesRoom.execute in a transaction. fetchBanners reads a row with a
 * one-shot query.
 */
package app.data.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import kotlin.coroutines.Continuation;
import android.database.Cursor;
import android.os.CancellationSignal;
import app.database.entity.StreamContextEntity;
import java.util.concurrent.Callable;

public final class StreamContextDao implements ProfileDataSource {
   public final RoomDatabase database;
   public final InsertStreamContextStatement insertAdapter;
   public final DeleteStreamContextStatement deleteAdapter;
   public final DeleteAllStreamContextStatement deleteAllAdapter;

   public StreamContextDao(RoomDatabase database) {
      this.database = database;
      this.insertAdapter = new InsertStreamContextStatement(database);
      this.deleteAdapter = new DeleteStreamContextStatement(database);
      this.deleteAllAdapter = new DeleteAllStreamContextStatement(database);
   }

   @Override
   public Object loadUserSettings(Continuation continuation) {
      // Hands a DeleteAllAlternatesTask built on this DAO to Room to run inside a transaction.
      return CoroutinesRoom.execute(this.database, true, new DeleteAllAlternatesTask(this), continuation);
   }

   @Override
   public Object fetchProfile(String userId, String trackId, Continuation continuation) {
      // Hands a DeleteAlternateTask carrying userId and trackId to Room to run inside a
      // transaction.
      return CoroutinesRoom.execute(this.database, true, new DeleteAlternateTask(this, userId, trackId), continuation);
   }

   @Override
   public Object fetchBanners(String userId, String trackId, Continuation<? super StreamContextEntity> continuation) {
      RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM stream_context WHERE user_id = ? AND track_id = ?", 2);
      statement.bindString(1, userId);
      statement.bindString(2, trackId);
      // The signal goes to CoroutinesRoom.execute, which can use it to cancel the read when the
      // calling coroutine is cancelled.
      CancellationSignal cancellationSignal = new CancellationSignal();
      Callable<StreamContextEntity> callable = new Callable<StreamContextEntity>() {
         @Override
         public StreamContextEntity call() throws Exception {
            StreamContextEntity _result = null;
            Cursor _cursor = DBUtil.query(database, statement, false);

            try {
               int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
               int _cursorIndexOfTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "track_id");
               int _cursorIndexOfContext = CursorUtil.getColumnIndexOrThrow(_cursor, "context");
               // Only the first row is read. When no row matches, the result stays null and the
               // caller receives null.
               if (_cursor.moveToFirst()) {
                  String _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                  String _tmpTrackId = _cursor.getString(_cursorIndexOfTrackId);
                  String _tmpContext = _cursor.getString(_cursorIndexOfContext);
                  _result = new StreamContextEntity(_tmpUserId, _tmpTrackId, _tmpContext);
               }
            } finally {
                _cursor.close();
                // Unlike the flow readers, this callable runs once, so the query is released as
                // soon as the cursor closes.
                statement.release();
            }

            return _result;
         }
      };
      // false here runs a plain read without a transaction.
      return CoroutinesRoom.execute(this.database, false, cancellationSignal, callable, continuation);
   }

   @Override
   public Object saveProfile(StreamContextEntity context, Continuation continuation) {
      // Through InsertStreamContextStatement, a stored row with the same key is replaced rather
      // than causing a failure.
      return CoroutinesRoom.execute(this.database, true, new InsertStreamContextCallable(this, context), continuation);
   }
}
