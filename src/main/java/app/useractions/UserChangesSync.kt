package app.useractions

import app.api.CommonApiCallHandler
import app.profile.SyncUseCase
import app.result.Result
import no.rensavo.data.common.model.dto.ChangeCollectionResultDto
import sdk.logging.logDebug

/**
 * The sync of My Books over the user's change log: the changes after the stored base change id
 * are fetched and, when there are any, [reload] fetches the user's lists again. The newest change
 * id becomes the base only after a reload that succeeded (the first commit's [handler] applies the changes
 * to the database and stores it), so a failed one is retried from the same
 * point next time. Nothing happens while nobody is signed in; failures are logged, never thrown.
 */
class UserChangesSync(
    private val userId: () -> String?,
    private val baseChangeIdProvider: BaseChangeIdProvider,
    private val remote: UserActionsRemoteDataSource,
    private val callHandler: CommonApiCallHandler,
    private val store: UserActionsLocalDataSource,
    private val handler: ChangesHandler,
    private val reload: suspend (userId: String) -> Boolean,
) : SyncUseCase {

    override suspend fun invoke() {
        val user = userId()?.takeIf { it.isNotEmpty() } ?: return
        val base = baseChangeIdProvider(user) as? Result.Success ?: return
        val changes = callHandler.performApiCall(transformer = { it: ChangeCollectionResultDto -> it.changes }) {
            remote.apiClient.getUserChanges(user, base.data.value.toString())
        } as? Result.Success ?: return
        val newest = changes.data.maxOfOrNull { it.id }
        if (newest == null) logDebug { "There are no user changes" }
        else if (reload(user)) handler.handleChanges(user, changes.data)
    }
}
