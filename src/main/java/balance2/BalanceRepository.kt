package balance2

import app.mapping.ActorMapper
import app.api.ApiClient
import app.api.BalanceRemoteSource
import api.BalanceRemoteSourceImpl
import contract.BalanceContract
import errors.MissingUserError
import kotlinx.coroutines.flow.Flow
import app.mapping.AccessEntryFactory
import app.media.model.Balance
import no.rensavo.data.common.model.dto.BalanceCollectionResultDto
import app.player.MessageOrKeyRemovalAction
import app.result.Result
import app.result.toUnitResult
import app.runtime2.ActionLambda
import app.runtime2.GlobalRuntimeStore

class BalanceRepository(
    private val apiClient: ApiClient,
    remoteSource: BalanceRemoteSourceImpl,
    private val globalRuntimeStore: GlobalRuntimeStore
) : BalanceContract {

    private val remoteSource: BalanceRemoteSource = remoteSource

    override fun observeBalances(): Flow<List<Balance>> =
        globalRuntimeStore.watch(KEY_BALANCES)

    override suspend fun fetchUserBalances(userId: String?): Result<Unit> {
        // A null userId becomes Result.Error(MissingUserError) without calling the API, so it
        // takes the same error path below.
        val apiResult = userId?.let { id ->
            remoteSource.safeApiCall(
                { dto: BalanceCollectionResultDto ->
                    ActorMapper(AccessEntryFactory.listMapper).invoke(dto.balances)
                },
                { apiClient.getUserBalances(id) }
            )
        } ?: Result.Error(
            MissingUserError()
        )

        when (apiResult) {
            is Result.Success<*> -> {
                val data = apiResult.data
                // The mapped list is stored under KEY_BALANCES, which is the key observeBalances
                // watches.
                globalRuntimeStore.update(ActionLambda(0, KEY_BALANCES, data))
            }
            is Result.Error -> {
                // Every failure, including a missing user, sends MessageOrKeyRemovalAction to the
                // store instead of balance data.
                globalRuntimeStore.update(MessageOrKeyRemovalAction())
            }
        }
        // Callers only learn success or failure; the balances reach them through observeBalances.
        return apiResult.toUnitResult()
    }

    companion object {
        private const val KEY_BALANCES = "key_balances"
    }
}
