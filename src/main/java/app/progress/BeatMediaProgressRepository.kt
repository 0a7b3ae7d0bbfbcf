/*
 * Syncs playback progress between the server and the local database on top of
 * ConversationRepository. fetchLastProgresses pulls the latest server progresses and stores them
 * under the subscription. It then decides whether the newest local progress still needs
 * submitting. For track entries it first makes sure release data and purchase state are local,
 * chaining fetchReleaseData, syncReleaseData and verifyPurchase. The other overrides delegate to
 * the local data sources.
 */
package app.progress

import app.api.ApiCall
import app.api.ApiErrorCodes
import app.coroutines.CoroutineLauncher
import app.database.runInTransaction
import app.error.ApiError
import app.error.UnauthorizedError
import app.messaging.ConversationRepository
import app.model.Conversation
import app.release.ReleaseLocalDataSource
import app.release.ReleaseRemoteDataSource
import app.result.Result
import app.result.toUnitResult
import kotlin.coroutines.coroutineContext
import no.rensavo.data.common.db.BeatDatabase
import no.rensavo.data.common.model.dto.ProgressDto
import sdk.logging.logError
import sdk.logging.logVerbose
import track.TrackRemoteDataSource

class BeatMediaProgressRepository(
    db: BeatDatabase,
    private val progressLocalDataSource: ProgressLocalDataSource,
    private val progressRemoteDataSource: ProgressRemoteDataSource,
    private val releaseDataSource: TrackRemoteDataSource,
    private val purchaseDataSource: ReleaseRemoteDataSource,
    private val progressDataSource: ReleaseLocalDataSource,
    private val progressStore: ProgressLocalDataSource,
) : ConversationRepository {

    /**
     * Read once at construction. Only fetchLastProgresses uses it, to load the newest local
     * progress.
     */
    private val progressDao = db.mediaProgressDao()

    /**
     * A null subscription fails with UnauthorizedError before any remote call. A successful lookup
     * stores whether the release is purchased. A no-access ApiError is stored as not purchased and
     * counts as success, while other errors pass through.
     */
    private suspend fun verifyPurchase(releaseId: String, subscriptionId: String?): Result<Unit> {
        if (subscriptionId == null) {
            val userError = UnauthorizedError()
            return Result.Error(userError)
        }

        val remoteResult = purchaseDataSource.fetchReleaseIds("purchased", releaseId)

        if (remoteResult is Result.Success) {
            // For example, with returned ids ["r1", "r2"] and releaseId "r2", purchased is true.
            val purchased = releaseId in remoteResult.data
            runInTransaction(progressDataSource.database) {
                progressDataSource.savePurchase(releaseId, subscriptionId, purchased)
            }
        }

        if (remoteResult is Result.Error) {
            val error = remoteResult.error
            if (error is ApiError && error.code in ApiErrorCodes.noAccess) {
                runInTransaction(progressDataSource.database) {
                    progressDataSource.savePurchase(releaseId, subscriptionId, false)
                }
                return Result.Success(Unit)
            }
        }

        // Turns a success into a Unit success and returns any remaining error unchanged.
        return remoteResult.toUnitResult()
    }

    /**
     * The release is saved only when the fetch succeeds. The fetch result decides what this
     * returns.
     */
    private suspend fun syncReleaseData(releaseId: String): Result<Unit> {
        val remoteResult = purchaseDataSource.fetchRelease(releaseId, true)

        if (remoteResult is Result.Success) {
            progressDataSource.saveRelease(remoteResult.data)
        }

        return remoteResult.toUnitResult()
    }

    private suspend fun fetchReleaseData(
        entityId: String,
        subscriptionId: String,
    ): Result<Unit> {
        // Resolve the release locally first, fall back to the remote lookup
        val releaseId = progressDataSource.trackDao.findReleaseId(entityId)
        // If the release id is known locally and its tracks are stored, this returns without any
        // network work.
        if (releaseId != null) {
            val isLocalAvailable = progressDataSource.hasTracks(releaseId)
            if (isLocalAvailable) {
                return Result.Success(Unit)
            }
            // The sync and verify chain runs through CoroutineLauncher with the caller's coroutine
            // context. verifyPurchase runs only after a successful sync; otherwise the sync error
            // is returned.
            return CoroutineLauncher.runWithContext(coroutineContext) {
                val synced = syncReleaseData(releaseId)
                if (synced is Result.Success) verifyPurchase(releaseId, subscriptionId) else synced
            }
        }

        // With no local mapping, the release id comes from the server. A failed lookup is returned
        // as is.
        val remoteResult = releaseDataSource.fetchReleaseIdByTrackId(entityId)
        val remoteReleaseId = when (remoteResult) {
            is Result.Success -> remoteResult.data
            is Result.Error -> return remoteResult
        }

        return CoroutineLauncher.runWithContext(coroutineContext) {
            val synced = syncReleaseData(remoteReleaseId)
            if (synced is Result.Success) verifyPurchase(remoteReleaseId, subscriptionId) else synced
        }
    }

    /**
     * A null entityId fails before any network call. The progresses the server returns are stored
     * under entityId.
     */
    override suspend fun uploadAttachments(
        entityId: String?,
        attachments: ArrayList<ProgressDto>
    ): Result<Unit> {
        if (entityId == null) {
            return Result.Error(UnauthorizedError())
        }
        val remoteResult = progressRemoteDataSource.submitProgresses(attachments)
        if (remoteResult is Result.Success) {
            progressLocalDataSource.saveProgresses(remoteResult.data, entityId)
        }
        return remoteResult.toUnitResult()
    }

    override suspend fun updateStatus(
        entityId: String,
        entityType: String,
    ): Any? {
        return progressLocalDataSource.updateStatus(entityId, entityType)
    }

    /**
     * Returns an Error only for a null subscription or a failed remote fetch. Every later problem
     * ends in Success(false), and true means a local progress is ready to submit.
     */
    override suspend fun fetchLastProgresses(subscriptionId: String?): Result<Boolean> {
        if (subscriptionId == null) {
            return Result.Error(UnauthorizedError())
        }

        // The identity mapper hands the fetched progresses through unchanged.
        val remoteResult = ApiCall.execute(
            progressRemoteDataSource.client,
            { response -> response },
            { progressRemoteDataSource.fetchLastProgresses() },
        )

        if (remoteResult is Result.Success) {
            val progresses = remoteResult.data
            logVerbose(this) { "Last progress synchronized, new/updated progresses: ${progresses.size}" }
            progressLocalDataSource.saveProgresses(progresses, subscriptionId)
        }

        // Server progresses are already saved before a failure is returned here.
        when (remoteResult) {
            is Result.Success -> Unit
            is Result.Error -> return remoteResult
        }

        // Only a local progress newer than the synced one needs to be submitted
        val localProgress = progressDao.getLastProgress(subscriptionId)

        val updatedAt = localProgress?.updatedAt
        val serverLastProgress = localProgress?.syncedAt

        // With no local progress, or one never updated, there is nothing to submit.
        if (localProgress == null || updatedAt == null) {
            return Result.Success(false)
        }

        // For example, with updatedAt 5 and syncedAt 7 the server is current and this returns
        // false. With updatedAt 9, or syncedAt null, it goes on.
        if (serverLastProgress != null && updatedAt <= serverLastProgress) {
            logVerbose(this) { "Local progress is relevant: $localProgress" }
            return Result.Success(false)
        }

        // Only the entity type "track" can be resolved to release data.
        val isMusic = localProgress.entityType == "track"
        if (!isMusic) {
            logError(this) { "Unable to resolve last progress, entity type is not supported: ${localProgress.entityType}" }
            return Result.Success(false)
        }

        // Release and purchase data must be local before the progress is reported ready.
        val fetched = fetchReleaseData(localProgress.entityId, subscriptionId)

        if (fetched is Result.Success) {
            logVerbose(this) { "New progress is ready for submission: $localProgress" }
            return Result.Success(true)
        }

        // A fetch failure is logged and absorbed, so the caller still gets Success(false).
        if (fetched is Result.Error) {
            logError(this) { "Unable to fetch release data for last progress $localProgress" }
        }

        return Result.Success(false)
    }

    /**
     * Delegates to progressStore, not progressLocalDataSource, though both share a type.
     */
    override suspend fun editMessage(
        entityId: String,
        entityType: String,
    ): Any? {
        return progressStore.editMessage(entityId, entityType)
    }

    override suspend fun fetchConversation(entityId: String): Conversation {
        return progressLocalDataSource.fetchConversation(entityId)
    }
}
