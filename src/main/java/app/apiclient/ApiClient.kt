package app.apiclient

import app.auth.config.ClientConfig
import app.model.Progress
import app.model.Report
import app.model.SignedStream
import app.result.Result
import app.session.AuthSession
import auth.CredentialListener
import stream.StreamSource
import stream.StreamTokenSource

/**
 * The SDK's client of the backend as the app sees it: the session it signs with, streams,
 * progresses and reports. Each call blocks until the backend answers.
 */
interface ApiClient {
    var settings: ClientConfig?

    val credentials: AuthSession

    fun getClient(): ClientConfig

    fun reportProgress(progress: Progress): Result<Progress>

    fun setCredentials(authSession: AuthSession?)

    fun getReleasePreviewStream(releaseId: String): Result<SignedStream>

    fun addListener(listener: CredentialListener)

    fun getStreamOfType(type: StreamSource?, trackId: String, tokenType: StreamTokenSource?): Result<SignedStream>

    fun sendReport(report: Report?): Result<Unit>
}
