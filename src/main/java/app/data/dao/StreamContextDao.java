package app.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;
import app.database.entity.StreamContextEntity;
import app.stream.data.StreamFetchContinuation;
import java.util.concurrent.Callable;

/**
 * Reads and writes stream_context rows keyed by the pair user_id and track_id.
 */
public final class StreamContextDao implements ProfileDataSource {
   public final y0.o_2 database;
   public final InsertStreamContextStatement insertAdapter;
   public final DeleteStreamContextStatement deleteAdapter;
   public final DeleteAllStreamContextStatement deleteAllAdapter;

   public StreamContextDao(y0.o_2 database) {
      this.database = database;
      this.insertAdapter = new InsertStreamContextStatement(database);
      this.deleteAdapter = new DeleteStreamContextStatement(database);
      this.deleteAllAdapter = new DeleteAllStreamContextStatement(database);
   }

   @Override
   public Object loadUserSettings(SettingsRequest continuation) {
      return y0.f_2.c(this.database, new DeleteAllStreamContextCallable(this), continuation);
   }

   @Override
   public Object fetchProfile(String userId, String trackId, StreamFetchContinuation continuation) {
      return y0.f_2.c(this.database, new DeleteStreamContextCallable(this, userId, trackId), continuation);
   }

   @Override
   public Object fetchBanners(String userId, String trackId, I7.d_2<? super StreamContextEntity> continuation) {
      y0.s_2 statement = y0.s_2.g(2, "SELECT * FROM stream_context WHERE user_id = ? AND track_id = ?");
      statement.n(1, userId);
      statement.n(2, trackId);
      CancellationSignal cancellationSignal = new CancellationSignal();
      Callable<StreamContextEntity> callable = new Callable<StreamContextEntity>() {
         @Override
         public StreamContextEntity call() throws Exception {
            StreamContextEntity _result = null;
            // Only the first row is used. With no matching row the result stays null.
            Cursor _cursor = A0.b_2.b(database, statement, false);

            try {
               int _cursorIndexOfUserId = A0.a_2.b(_cursor, "user_id");
               int _cursorIndexOfTrackId = A0.a_2.b(_cursor, "track_id");
               int _cursorIndexOfContext = A0.a_2.b(_cursor, "context");
               if (_cursor.moveToFirst()) {
                  String _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                  String _tmpTrackId = _cursor.getString(_cursorIndexOfTrackId);
                  String _tmpContext = _cursor.getString(_cursorIndexOfContext);
                  _result = new StreamContextEntity(_tmpUserId, _tmpTrackId, _tmpContext);
               }
            } finally {
                // The cursor closes before m is called on the statement. Both run even when
                // reading throws, and the statement is built fresh for each call.
                _cursor.close();
                statement.m();
            }

            return _result;
         }
      };
      return y0.f_2.b(this.database, cancellationSignal, callable, continuation);
   }

   @Override
   public Object saveProfile(StreamContextEntity context, StreamFetchContinuation continuation) {
      return y0.f_2.c(this.database, new InsertStreamContextCallable(this, context), continuation);
   }
}
