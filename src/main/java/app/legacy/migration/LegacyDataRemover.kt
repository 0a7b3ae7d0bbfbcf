/*
 * Removes data left behind by an older install of the app (preference files, stray
 * default-preference keys, databases, offline downloads and logs) and runs the auth migration
 * agent. It does this only when the old "BeatDB" database is still on disk. init starts one
 * background coroutine that checks for that database, then runs every task concurrently and waits
 * for all of them. Each cleanup helper wraps its work in runCatching and logs its own outcome
 * rather than throwing. Because deleteLegacyDatabases removes "BeatDB", later launches skip the
 * whole migration once that deletion succeeds.
 */
package app.legacy.migration

import android.app.Application
import android.content.Context
import androidx.core.content.edit
import app.flow.LegacyAuthMigrationAgent
import app.store.SessionStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import sdk.logging.logError
import sdk.logging.logErrorWithThrowable
import sdk.logging.logVerbose
import java.io.File

class LegacyDataRemover(
    private val legacyAuthMigrationAgent: LegacyAuthMigrationAgent,
    private val sessionStore: SessionStore,
) {

    /**
     * Owned by this instance and running on the Default dispatcher, so init returns at once while
     * the disk work happens off the caller's thread.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    /**
     * Removes all legacy data in parallel, if the legacy database is still present.
     */
    fun init(application: Application) {
        scope.launch {
            // The presence of this database is the only trigger; any other leftovers are ignored
            // if it is already gone.
            if (application.getDatabasePath("BeatDB").exists()) {
                logVerbose { "Starting app migration" }

                // The tasks run as concurrent children of the launched coroutine, and awaitAll
                // suspends until every one finishes, so the wrap-up log comes last.
                awaitAll(
                    async { legacyAuthMigrationAgent.migrate() },
                    async { deleteLegacyPrefsFile(application, "AppState") },
                    async { deleteLegacyPrefsFile(application, "LoggedOutInfo") },
                    async { cleanupLegacyPreferences(application) },
                    async { deleteLegacyDatabases(application) },
                    async { deleteLegacyDownloads(application) },
                    async { deleteLegacyLogs(application) },
                )

                logVerbose { "Wrapping up app migration" }
            }
        }
    }

    /**
     * Removes the legacy keys from the default preferences file, if that file exists.
     */
    private suspend fun cleanupLegacyPreferences(application: Application) {
        runCatching {
            val prefsFile =
                File("${application.dataDir}/shared_prefs", "${application.packageName}_preferences.xml")
            // The file is checked first so that a preferences store the legacy app never created
            // is not opened.
            if (prefsFile.exists()) {
                val prefs = application.getSharedPreferences("${application.packageName}_preferences", Context.MODE_PRIVATE)
                // commit = true writes synchronously, which is acceptable off the main thread.
                // Because edit is inline, the suspending session lookup inside the block is
                // allowed; with no current session the user-specific key is left in place.
                prefs.edit(commit = true) {
                    remove("prefKeyStreamOnlyOnWifi")
                    remove("prefKeySyncOnlyOnWifi")
                    remove("prefKeyOfflineMode")
                    remove("prefKeyPrivateProfile")

                    remove("prefKeyRuntimeLogging")
                    remove("prefKeyLanguage")
                    remove("prefKeySDcard")

                    remove("prefKeyQueue")
                    remove("prefKeyQueue1")
                    remove("prefAudioFormat")

                    remove("prefSeekType")
                    remove("prefPlaybackSpeed")

                    remove("prefBeatTheme")
                    remove("prefSelectedIcon")
                    remove("prefDevMenuEnabled")

                    remove("prefPartnerUserHasLogin")
                    remove("prefUserSetCategories")

                    remove("prefQuotaFirstTimeDialogIsShown")

                    remove("subscriptions_update_time")
                    remove("subscriptions_list")

                    remove("product_feature_set")

                    // The key depends on the current user's id
                    sessionStore.state().flow.first()?.userId?.let { userId ->
                        remove("prefChangesBaseId$userId")
                    }
                }
            }
        }.onSuccess {
            logVerbose { "Legacy default preferences successfully cleaned up" }
        }.onFailure { error ->
            logErrorWithThrowable(error) { "Unable to cleanup legacy default preferences" }
        }
    }

    /**
     * Deletes preferences file.
     * Example: name "AppState" -> "AppState.xml"
     */
    private fun deleteLegacyPrefsFile(application: Application, name: String) =
        runCatching {
            // File.delete returns false when the file is missing, so a false status can simply
            // mean there was nothing to remove.
            val prefsFile = File("${application.dataDir}/shared_prefs", "$name.xml")
            prefsFile.delete()
        }.onSuccess { deleted ->
            application.logVerbose { "Legacy preferences $name deletion status: $deleted" }
        }.onFailure { error ->
            application.logErrorWithThrowable(error) { "Unable to delete legacy preferences $name" }
        }

    private fun deleteLegacyDatabases(context: Context) {
        // Each name is handled on its own, so a failure on one still lets the others be tried.
        // deleteDatabase reports false for a database that does not exist.
        arrayOf("BeatDB", "ereader_database", "prdownloader.db").forEach { dbName ->
            runCatching { context.deleteDatabase(dbName) }
                .onSuccess { deleted ->
                    logVerbose { "Legacy database $dbName deletion status: $deleted" }
                }.onFailure { error ->
                    logError { error }
                }
        }
    }

    /**
     * Kotlin's deleteRecursively returns true for a missing path, so allClear is true only when
     * nothing is left. If the external deletion fails, the && short-circuits and the internal
     * folder is kept. A null external directory means external storage is unavailable, so only the
     * internal copy is removed.
     */
    private fun deleteLegacyDownloads(context: Context) =
        runCatching {
            // Internal downloads are only deleted once the external ones are gone
            val offlineDownloadsPath = context.getExternalFilesDir("offline")
            (offlineDownloadsPath == null || offlineDownloadsPath.deleteRecursively()) &&
                File(context.filesDir, "offline").deleteRecursively()
        }.onSuccess { allClear ->
            logVerbose { "Legacy downloads deletion status: $allClear" }
        }.onFailure { error ->
            logErrorWithThrowable(error) { "Unable to cleanup legacy downloads" }
        }

    private fun deleteLegacyLogs(context: Context) =
        runCatching {
            // A true status also covers the case where the logs folder never existed.
            File(context.dataDir, "logs").deleteRecursively()
        }.onSuccess { allClear ->
            logVerbose { "Legacy logs deletion status: $allClear" }
        }.onFailure { error ->
            logErrorWithThrowable(error) { "Unable to cleanup legacy logs" }
        }
}
