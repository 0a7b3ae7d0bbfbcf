/*
 * Opens the dispatcher database lazily and hands out ProgressDispatcherDao wrappers around its
 * progress DAO. The database provider is built once per store from the fetcher and the factory,
 * and the first getDao() call triggers creation.
 */
package app.dispatcher

import app.progress3.ProgressDao
import dagger.internal.DoubleCheck
import dagger.internal.Provider
import di.ArgumentsBinder
import di.AutoCleared
import di.DatabaseFactory
import di.DatabaseInitializer
import di.DatabaseProvider
import no.rensavo.sdk.android.progresssync.dispatcher.data.db.DispatcherDatabase
import search2.CodecString
import storage.ProgressDispatcherDao

internal class ProgressDispatcherStore(
    private val sessionRetriever: CodecString,
    databaseFactory: DatabaseFactory,
    private val sessionStore: AutoCleared,
    private val offlineDataFetcher: ArgumentsBinder
) {
    /**
     * DoubleCheck memoizes the provider, so the initializer runs at most once, on the first get(),
     * and later calls reuse that same database instance.
     */
    private val database: Provider<DispatcherDatabase> = DoubleCheck.provider(
        DatabaseInitializer(
            offlineDataFetcher,
            DatabaseProvider(databaseFactory)
        )
    )

    /**
     * Provides the accessor object for the dispatcher database.
     */
    fun getDao(): ProgressDispatcherDao {
        val db = database.get()
        val dao: ProgressDao = db.progressDao()
        X3.b_2.c(dao)
        // Each call wraps the shared database's DAO in a new ProgressDispatcherDao.
        return ProgressDispatcherDao(dao)
    }
}
