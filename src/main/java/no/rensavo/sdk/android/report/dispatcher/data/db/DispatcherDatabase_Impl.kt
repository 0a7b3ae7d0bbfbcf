/*
 * Implements DispatcherDatabase on Room with two tables, report and dispatch_info, at schema
 * version 5. createOpenHelper builds a SQLite open helper whose delegate creates the tables on a
 * fresh database and drops them on destructive migration. The same delegate compares each table's
 * live layout with the expected one. On open it records the database and starts the invalidation
 * tracker for both tables, then notifies any registered callbacks. clearAllTables empties both
 * tables in one transaction off the main thread, and reportDao hands out one lazily built DAO.
 */
package no.rensavo.sdk.android.report.dispatcher.data.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import java.util.Arrays
import java.util.Collections
import reportdao.ReportDao
import reportdao.ReportDaoImpl

@Suppress("ClassName", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
class DispatcherDatabase_Impl : DispatcherDatabase() {
  /**
   * Built on the first reportDao() call; Kotlin's default lazy is synchronized, so concurrent
   * first calls still share one instance.
   */
  private val _reportDao: Lazy<ReportDao> = lazy {
    ReportDaoImpl(this)
  }

  /**
   * The delegate's 5 is the schema version; the two trailing strings are the identity hash and
   * legacy hash that RoomOpenHelper compares with room_master_table.
   */
  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper =
      config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(RoomOpenHelper(config, object : RoomOpenHelper.Delegate(5) {

    override fun createAllTables(db: SupportSQLiteDatabase) {
      // IF NOT EXISTS makes a rerun harmless; report_id is the primary key, so a second row with
      // the same id conflicts, and device_id and every column from preview on accept null.
      db.execSQL("CREATE TABLE IF NOT EXISTS `report` (`report_id` TEXT NOT NULL, `action` TEXT NOT NULL, `version` INTEGER NOT NULL, `time` INTEGER NOT NULL, `user_id` TEXT NOT NULL, `device_id` TEXT, `offline` INTEGER NOT NULL, `entity_type` TEXT NOT NULL, `entity_id` TEXT NOT NULL, `sent_time` INTEGER NOT NULL, `preview` INTEGER, `shop` TEXT, `speed` REAL, `start_position` INTEGER, `stop_position` INTEGER, `total_len` INTEGER, `reader_position_ratio` REAL, `reader_position_selector` TEXT, `time_consumed` INTEGER, `context` TEXT, PRIMARY KEY(`report_id`))")
      // Holds a retry count per report_id; no foreign key links it to report, so a row in one
      // table need not have a match in the other.
      db.execSQL("CREATE TABLE IF NOT EXISTS `dispatch_info` (`report_id` TEXT NOT NULL, `retry_attempt` INTEGER NOT NULL, PRIMARY KEY(`report_id`))")
      db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
      // Records the schema identity hash in row 42 so the next open can compare it with the
      // expected hash.
      db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ee0e0ccebf6f3528fe85ce55d5f96274')")
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
      // Callbacks hear onDestructiveMigration only after both tables are gone.
      db.execSQL("DROP TABLE IF EXISTS `report`")
      db.execSQL("DROP TABLE IF EXISTS `dispatch_info`")
      if (mCallbacks != null) {
        for (_i in 0..<mCallbacks!!.size) {
          mCallbacks!!.get(_i).onDestructiveMigration(db)
        }
      }
    }

    override fun onCreate(db: SupportSQLiteDatabase) {
      if (mCallbacks != null) {
        for (_i in 0..<mCallbacks!!.size) {
          mCallbacks!!.get(_i).onCreate(db)
        }
      }
    }

    override fun onOpen(db: SupportSQLiteDatabase) {
      // mDatabase is set before the tracker starts and before callbacks run, so both see the
      // opened database.
      mDatabase = db
      internalInitInvalidationTracker(db)
      if (mCallbacks != null) {
        for (_i in 0..<mCallbacks!!.size) {
          mCallbacks!!.get(_i).onOpen(db)
        }
      }
    }

    override fun onPreMigrate(db: SupportSQLiteDatabase) {
      // Runs before migration steps; this schema defines no FTS table.
      dropFtsSyncTriggers(db)
    }

    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
      // Capacity 20 matches report's twenty columns; each Column gives name, SQL type, NOT NULL
      // flag and primary-key position, where 1 marks report_id and 0 means not in the key.
      val _columnsReport: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(20)
      _columnsReport.put("report_id", TableInfo.Column("report_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsReport.put("action", TableInfo.Column("action", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsReport.put("version", TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsReport.put("time", TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsReport.put("user_id", TableInfo.Column("user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsReport.put("device_id", TableInfo.Column("device_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsReport.put("offline", TableInfo.Column("offline", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsReport.put("entity_type", TableInfo.Column("entity_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsReport.put("entity_id", TableInfo.Column("entity_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsReport.put("sent_time", TableInfo.Column("sent_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsReport.put("preview", TableInfo.Column("preview", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsReport.put("shop", TableInfo.Column("shop", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsReport.put("speed", TableInfo.Column("speed", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsReport.put("start_position", TableInfo.Column("start_position", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsReport.put("stop_position", TableInfo.Column("stop_position", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsReport.put("total_len", TableInfo.Column("total_len", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsReport.put("reader_position_ratio", TableInfo.Column("reader_position_ratio", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsReport.put("reader_position_selector", TableInfo.Column("reader_position_selector", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsReport.put("time_consumed", TableInfo.Column("time_consumed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsReport.put("context", TableInfo.Column("context", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      val _foreignKeysReport: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
      val _indicesReport: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
      val _infoReport: TableInfo = TableInfo("report", _columnsReport, _foreignKeysReport, _indicesReport)
      // Reads the live layout from SQLite; TableInfo equality compares columns, foreign keys and
      // indices.
      val _existingReport: TableInfo = read(db, "report")
      // For example, an old database without time_consumed yields a 19-column Found layout, so
      // validation fails here before dispatch_info is even checked.
      if (!_infoReport.equals(_existingReport)) {
        return RoomOpenHelper.ValidationResult(false, "report(no.rensavo.sdk.android.report.dispatcher.data.model.db.ReportEntity).\n Expected:\n" + _infoReport + "\n Found:\n" + _existingReport)
      }
      // Same check for dispatch_info: report_id is the key column (position 1) and retry_attempt
      // must be non-null.
      val _columnsDispatchInfo: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(2)
      _columnsDispatchInfo.put("report_id", TableInfo.Column("report_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDispatchInfo.put("retry_attempt", TableInfo.Column("retry_attempt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      val _foreignKeysDispatchInfo: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
      val _indicesDispatchInfo: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
      val _infoDispatchInfo: TableInfo = TableInfo("dispatch_info", _columnsDispatchInfo, _foreignKeysDispatchInfo, _indicesDispatchInfo)
      val _existingDispatchInfo: TableInfo = read(db, "dispatch_info")
      if (!_infoDispatchInfo.equals(_existingDispatchInfo)) {
        return RoomOpenHelper.ValidationResult(false, "dispatch_info(no.rensavo.sdk.android.report.dispatcher.data.model.db.DispatchInfoEntity).\n Expected:\n" + _infoDispatchInfo + "\n Found:\n" + _existingDispatchInfo)
      }
      // Reached only when both tables match exactly.
      return RoomOpenHelper.ValidationResult(true, null)
    }
  }, "ee0e0ccebf6f3528fe85ce55d5f96274", "84d8f168ca796f405357d1cb95090aca")).build())

    /**
     * Watches both tables so observers of either are notified of changes; the empty maps declare
     * no shadow tables and no views.
     */
    protected override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this, HashMap<String, String>(0), HashMap<String, Set<String>>(0), "report", "dispatch_info")

    public override fun clearAllTables() {
      // Throws if called on the main thread, since the deletes block.
      super.assertNotMainThread()
      val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
      try {
        // Both deletes share one transaction: if either throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back, so neither table is left half cleared.
        super.beginTransaction()
        _db.execSQL("DELETE FROM `report`")
        _db.execSQL("DELETE FROM `dispatch_info`")
        super.setTransactionSuccessful()
      } finally {
        // Runs even on failure so the transaction is always closed.
        super.endTransaction()
      }
    }

    /**
     * ReportDao is registered with an empty list because it needs no type converters.
     */
    protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
      val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
      _typeConvertersMap.put(ReportDao::class.java, Collections.emptyList())
      return _typeConvertersMap
    }

    /**
     * Empty here and in getAutoMigrations: this database declares no auto-migration specs and no
     * auto-migrations.
     */
    public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
      val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
      return _autoMigrationSpecsSet
    }

    public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
      return Arrays.asList<Migration>()
    }

    /**
     * Returns the same instance on every call.
     */
    public override fun reportDao(): ReportDao = _reportDao.value
}
