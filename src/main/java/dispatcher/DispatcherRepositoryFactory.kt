/*
 * Builds ReportUploader objects over the report DAO of a DispatcherDatabase that is created on
 * first use and then reused.
 */
package dispatcher

import dispatcherdb.DatabaseProvider
import dispatcherdb.ReportClientAdapter
import no.rensavo.sdk.android.report.dispatcher.data.db.DispatcherDatabase
import profiles.ManageProfilesAdapter
import providers.DispatcherProvider
import reporting.ReportClient
import upload.ReportUploader
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions

class DispatcherRepositoryFactory(
        val remote: ManageProfilesAdapter,
        reportClient: ReportClient,
        private val dispatchers: DispatcherProvider) {

    /**
     * DoubleCheck runs DatabaseProvider at most once, so every later get() call returns the same
     * database.
     */
    private val database = DoubleCheck.provider(DatabaseProvider(dispatchers, ReportClientAdapter(reportClient)))

    /**
     * Each call creates a new ReportUploader, but all of them share the single cached database.
     */
    fun createRepository(): ReportUploader {
        val reporterDatabase: DispatcherDatabase = database.get()
        val reportDao = reporterDatabase.reportDao()
        // Throws NullPointerException if the database returns no DAO, so a null DAO never reaches
        // ReportUploader.
        Preconditions.checkNotNull(reportDao)
        return ReportUploader(reportDao)
    }
}
