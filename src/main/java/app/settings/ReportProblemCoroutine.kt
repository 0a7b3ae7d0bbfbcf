/*
 * Builds an email intent with the support addresses, a subject holding the app's label and log
 * files from the app's data directory attached through a file provider. It then checks on the main
 * thread whether the router can open it. If it can't, reportEvents fires. If navigation throws,
 * the error is logged and ViewError.GENERIC is posted to resultData.
 */
package app.settings

import android.content.Intent
import app.imageload.LogAccessErrorMessage
import app.imageload.LogListingErrorMessage
import app.intent.IntentDestination
import app.intent.IntentFactory
import app.intent.IntentHolder
import app.livedata.triggerUpdate
import no.rensavo.presentation.common.error.ViewError
import app.viewmodel.BaseViewModel
import androidx.core.content.FileProvider
import no.rensavo.R
import kotlinx.coroutines.CoroutineScope
import java.io.File
import sdk.logging.logErrorWithThrowable

internal suspend fun SettingsViewModel.reportProblem(launchScope: CoroutineScope) {
    // SEND_MULTIPLE is needed because EXTRA_STREAM is given a list of URIs, not a single one.
    val reportIntent = Intent(Intent.ACTION_SEND_MULTIPLE).apply {
        type = "message/rfc822"
        val appName = context.applicationInfo.loadLabel(context.packageManager).toString()
        putExtra(Intent.EXTRA_EMAIL, context.resources.getStringArray(
            R.array.error_reporting_email_addresses))
        putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.report_problem_subject, appName, "1.3.0"))
        // Without the read grant, the receiving app could not open the content URIs of the
        // attached logs.
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        // Attach the existing log files, shared through the file provider
        val logListing = context.applicationInfo.dataDir + "/files/logs"
        // A throwing listing is logged. A null listing (the path is not a directory) or an empty
        // one leaves the intent without attachments.
        runCatching { File(logListing).list() }
            .onFailure { it.logErrorWithThrowable(it, message = LogListingErrorMessage) }
            .getOrNull()
            ?.map { File(logListing, it) }
            ?.mapNotNull { logFile ->
                runCatching {
                    // Each file is tried on its own, so one that fails is logged and skipped while
                    // the others stay attached.
                    if (logFile.exists()) {
                        // The authority must match a provider declared for the logs folder, or
                        // getUriForFile throws and this file is dropped.
                        FileProvider.getUriForFile(context, "com.legible.provider", logFile)
                    } else null
                }.onFailure { this@apply.logErrorWithThrowable(it, message = LogAccessErrorMessage) }.getOrNull()
            }
            ?.run { ifEmpty { null } }
            ?.let { putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(it)) }
    }
    // Wrapped so the router can treat the raw intent as a navigation destination.
    val reportDestination = IntentDestination(IntentFactory(IntentHolder(reportIntent)))
    BaseViewModel.runOnMainThread {
        // The check avoids launching when no app can handle the email intent; in that case the
        // view is told through reportEvents instead.
        if (router.canResolveScreen(reportDestination)) {
            runCatching { router.navigateToScreen(reportDestination) }
                .onFailure { launchScope.logErrorWithThrowable(it, message = { "Task launch error" }) }
                .onFailure { resultData.postValue(ViewError.GENERIC) }
        } else reportEvents.triggerUpdate()
    }
}
