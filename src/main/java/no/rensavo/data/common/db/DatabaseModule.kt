package no.rensavo.data.common.db

import android.content.Context
import androidx.room.Room

/**
 * Builds the app's [BeatDatabase]. Room finds BeatDatabase_Impl by name and registers the
 * migrations that BeatDatabase_Impl.getAutoMigrations lists when the database is first opened.
 */
object DatabaseModule {
    /** Not "BeatDB": that is the legacy database LegacyDataRemover deletes. */
    const val DATABASE_NAME = "beat_database"

    fun provideBeatDatabase(context: Context): BeatDatabase =
        Room.databaseBuilder(context, BeatDatabase::class.java, DATABASE_NAME).build()
}
