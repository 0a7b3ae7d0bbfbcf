/*
 * Implements ReportDao over Room's runtime classes. An insertion adapter writes all twenty report
 * columns, a shared statement deletes one row by id, and a query reads every row back oldest
 * first. Each write goes through CoroutinesRoom.execute and opens its own transaction. The read is
 * given a cancellation signal. Binding is by position and reading is by column name, so the two
 * paths must agree on the same column set.
 */
package reportdao

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.createCancellationSignal
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable
import no.rensavo.sdk.android.report.dispatcher.data.model.db.ReportEntity

/**
 * ReportDao on the given database, as DispatcherDatabase_Impl creates it.
 */
class ReportDaoImpl(private val __db: RoomDatabase) : ReportDao {

  /**
   * OR REPLACE makes an insert that conflicts with a stored row overwrite that row instead of
   * throwing.
   */
  private val __insertionAdapterOfReportEntity = object : EntityInsertionAdapter<ReportEntity>(__db) {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `report` (`report_id`,`action`,`version`,`time`,`user_id`,`device_id`,`offline`,`entity_type`,`entity_id`,`sent_time`,`preview`,`shop`,`speed`,`start_position`,`stop_position`,`total_len`,`reader_position_ratio`,`reader_position_selector`,`time_consumed`,`context`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    // Positions 1 to 20 follow the column list in createQuery, so adding a column means changing
    // both together. Each nullable field binds SQL NULL when absent.
    override fun bind(statement: SupportSQLiteStatement, entity: ReportEntity) {
      statement.bindString(1, entity.reportId)
      statement.bindString(2, entity.action)
      statement.bindLong(3, entity.version.toLong())
      statement.bindLong(4, entity.time)
      statement.bindString(5, entity.userId)
      entity.deviceId?.let { statement.bindString(6, it) } ?: statement.bindNull(6)
      // Booleans are stored as integers. For example, offline true binds 1L at position 7, and the
      // reader maps any non-zero value back to true.
      statement.bindLong(7, if (entity.offline) 1L else 0L)
      statement.bindString(8, entity.entityType)
      statement.bindString(9, entity.entityId)
      statement.bindLong(10, entity.sentTime)
      // preview can be stored as 1, 0 or NULL. The reader restores these as true, false or null.
      entity.preview?.let { statement.bindLong(11, if (it) 1L else 0L) } ?: statement.bindNull(11)
      entity.shop?.let { statement.bindString(12, it) } ?: statement.bindNull(12)
      // Floats are widened to double for binding, and the reader narrows them again with getFloat.
      entity.speed?.let { statement.bindDouble(13, it.toDouble()) } ?: statement.bindNull(13)
      entity.startPosition?.let { statement.bindLong(14, it.toLong()) } ?: statement.bindNull(14)
      entity.stopPosition?.let { statement.bindLong(15, it.toLong()) } ?: statement.bindNull(15)
      entity.totalLen?.let { statement.bindLong(16, it.toLong()) } ?: statement.bindNull(16)
      entity.readerPositionRatio?.let { statement.bindDouble(17, it.toDouble()) } ?: statement.bindNull(17)
      entity.readerPositionSelector?.let { statement.bindString(18, it) } ?: statement.bindNull(18)
      entity.timeConsumed?.let { statement.bindLong(19, it.toLong()) } ?: statement.bindNull(19)
      entity.context?.let { statement.bindString(20, it) } ?: statement.bindNull(20)
    }
  }

  private val __preparedStmtOfDeleteReport = object : SharedSQLiteStatement(__db) {
    override fun createQuery(): String = "DELETE FROM `report` WHERE `report_id` = ?"
  }

  override suspend fun insertReport(report: ReportEntity) {
    // The insert commits only if setTransactionSuccessful is reached. If the adapter throws,
    // endTransaction rolls the write back.
    CoroutinesRoom.execute(__db, true, Callable {
      __db.beginTransaction()
      try {
        __insertionAdapterOfReportEntity.insert(report)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    })
  }

  override suspend fun getReports(): List<ReportEntity> {
    // The query takes no arguments. The finally below releases this statement together with the
    // cursor.
    val _statement = RoomSQLiteQuery.acquire("SELECT * FROM `report` ORDER BY `time`", 0)
    return CoroutinesRoom.execute(__db, false, createCancellationSignal(), Callable {
      val _cursor = query(__db, _statement, false, null)
      try {
        // The index is looked up by name on every read. SQL NULL comes back as null, so a NULL in
        // a required column fails at its !! below.
        fun col(name: String) = _cursor.getColumnIndexOrThrow(name)
        fun long(name: String) = if (_cursor.isNull(col(name))) null else _cursor.getLong(col(name))
        fun text(name: String) = if (_cursor.isNull(col(name))) null else _cursor.getString(col(name))
        fun real(name: String) = if (_cursor.isNull(col(name))) null else _cursor.getFloat(col(name))
        // The list is presized to the cursor's row count.
        val _result = ArrayList<ReportEntity>(_cursor.count)
        while (_cursor.moveToNext()) {
          _result.add(ReportEntity(
              reportId = text("report_id")!!, action = text("action")!!,
              version = long("version")!!.toInt(), time = long("time")!!,
              userId = text("user_id")!!, deviceId = text("device_id"),
              offline = long("offline") != 0L, entityType = text("entity_type")!!,
              entityId = text("entity_id")!!, sentTime = long("sent_time")!!,
              preview = long("preview")?.let { it != 0L }, shop = text("shop"), speed = real("speed"),
              startPosition = long("start_position")?.toInt(), stopPosition = long("stop_position")?.toInt(),
              totalLen = long("total_len")?.toInt(), readerPositionRatio = real("reader_position_ratio"),
              readerPositionSelector = text("reader_position_selector"),
              timeConsumed = long("time_consumed")?.toInt(), context = text("context")))
        }
        _result
      } finally {
        _cursor.close()
        _statement.release()
      }
    })
  }

  override suspend fun deleteReport(reportId: String) {
    // The shared statement is bound before the transaction opens and is released in the outer
    // finally even if the delete throws. Deleting an id that has no row changes nothing.
    CoroutinesRoom.execute(__db, true, Callable {
      val _stmt = __preparedStmtOfDeleteReport.acquire()
      _stmt.bindString(1, reportId)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteReport.release(_stmt)
      }
    })
  }
}
