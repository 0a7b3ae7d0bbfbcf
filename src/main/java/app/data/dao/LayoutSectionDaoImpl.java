/*
 * Gives Room access to layout section rows. Inserts run ReleaseGroupQueryCall variant 0 through
 * CoroutinesRoom.execute. Deletes by user run LayoutSectionDeleteCall variant 0. Replacement runs
 * the interface's default replaceLayoutSections inside RoomDatabaseKt.withTransaction. The
 * constructor creates the database handle, the insertion adapter and the shared delete statement
 * once, and the call objects read them through the public fields.
 */
package app.data.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.database.entity.LayoutSectionEntity;

import java.util.List;

public final class LayoutSectionDaoImpl implements LayoutSectionDao {
  public final RoomDatabase __db;

  /**
   * Read by ReleaseGroupQueryCall variant 0, which reaches it through this object.
   */
  public final LayoutSectionInsertAdapter __insertAdapterOfLayoutSectionEntity;

  public final LayoutSectionDeleteQuery __deleteAdapterOfLayoutSectionEntity;

  public LayoutSectionDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfLayoutSectionEntity = new LayoutSectionInsertAdapter(__db);
    this.__deleteAdapterOfLayoutSectionEntity = new LayoutSectionDeleteQuery(__db);
  }

  @Override
  public final Object insertLayoutSections(final List layoutSectionEntities,
      final Continuation continuation) {
    // Variant 0 of ReleaseGroupQueryCall inserts the whole list between one pair of beginTransaction() and setTransactionSuccessful()
    // calls.
    return CoroutinesRoom.execute(__db, true, new ReleaseGroupQueryCall(0, this, layoutSectionEntities), continuation);
  }

  @Override
  public final Object deleteLayoutSections(final String userId, final Continuation continuation) {
    // The true flag asks CoroutinesRoom to run the call in a transaction, and the user id is
    // handed to the call object.
    return CoroutinesRoom.execute(__db, true, new LayoutSectionDeleteCall(0, this, userId), continuation);
  }

  @Override
  public final Object replaceLayoutSections(final String userId, final List<LayoutSectionEntity> layoutSectionEntities,
      final Continuation<? super Unit> continuation) {
    // Every write that the default replaceLayoutSections makes commits or rolls back as one
    // transaction.
    return RoomDatabaseKt.withTransaction(this.__db, (__cont) -> LayoutSectionDao.DefaultImpls.replaceLayoutSections(LayoutSectionDaoImpl.this, userId, layoutSectionEntities, __cont), continuation);
  }
}
