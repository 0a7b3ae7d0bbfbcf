/*
 * Declares a Room database with one DAO for report records; DispatcherDatabase_Impl implements it.
 */
package no.rensavo.sdk.android.report.dispatcher.data.db

import androidx.room.RoomDatabase
import reportdao.ReportDao

abstract class DispatcherDatabase : RoomDatabase() {
    abstract fun reportDao(): ReportDao
}
