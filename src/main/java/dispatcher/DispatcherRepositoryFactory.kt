package dispatcher

import dispatcherdb.DatabaseProvider
import dispatcherdb.ReportClientAdapter
import navigation.FragmentNavigator
import no.rensavo.sdk.android.report.dispatcher.data.db.DispatcherDatabase
import profiles.ManageProfilesAdapter
import providers.DispatcherProvider
import reporting.ReportClient
import upload.ReportUploader

class DispatcherRepositoryFactory(
        private val remote: ManageProfilesAdapter,
        reportClient: ReportClient,
        private val preferences: FragmentNavigator,
        private val dispatchers: DispatcherProvider) {

    /**
     * Created once when the factory is constructed; every createRepository call reads the database
     * through get().
     */
    private val database = w7.b_2.c(DatabaseProvider(dispatchers, ReportClientAdapter(reportClient)))

    /**
     * Each call builds a new ReportUploader over the database's report DAO.
     */
    fun createRepository(): ReportUploader {
        val reporterDatabase: DispatcherDatabase = database.get()
        val reportDao = reporterDatabase.reportDao
        X3.b_2.c(reportDao)
        return ReportUploader(reportDao)
    }
}
