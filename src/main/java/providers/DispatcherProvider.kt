/*
 * Builds the report dispatcher's Room database under the name report_dispatcher.db. Each call
 * builds a new instance.
 */
package providers

import android.content.Context
import androidx.room.Room
import no.rensavo.sdk.android.report.dispatcher.data.db.DispatcherDatabase

/** Opens the report dispatcher's database. */
class DispatcherProvider {
    fun provideDatabase(context: Context): DispatcherDatabase =
        Room.databaseBuilder(context, DispatcherDatabase::class.java, "report_dispatcher.db").build()
}
