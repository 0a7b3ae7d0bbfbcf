package reportdao

import androidx.room.RoomDatabase

/**
 * ReportDao on the given database, as DispatcherDatabase_Impl creates it.
 */
class ReportDaoImpl(@Suppress("UNUSED_PARAMETER") database: RoomDatabase) : ReportDao
