/*
 * Fetches a user's balances from the API, maps them to Balance models and keeps the list in a
 * shared runtime store under one key, from which observeBalances serves a Flow. A successful fetch
 * writes the list and a failed fetch removes the entry, so observers follow the outcome of the
 * latest fetch.
 */
package balance2

import app.mapping.BalanceMapper
import app.api.ApiClient
import app.api.CommonApiCallHandler
import contract.BalanceContract
import app.error.LoginRequired
import kotlinx.coroutines.flow.Flow
import app.media.model.Balance
import no.rensavo.data.common.model.dto.BalanceCollectionResultDto
import app.result.Result
import app.result.toUnitResult
import app.runtime2.GlobalRuntimeStore

class BalanceRepository(
    private val apiClient: ApiClient,
    private val remoteSource: CommonApiCallHandler,
    private val globalRuntimeStore: GlobalRuntimeStore
) : BalanceContract {

    /**
     * Reads the same store key that fetchUserBalances writes and clears.
     */
    override fun observeBalances(): Flow<List<Balance>> =
        globalRuntimeStore.store.get(KEY_BALANCES)

    override suspend fun fetchUserBalances(userId: String?): Result<Unit> {
        // A null userId becomes Result.Error(LoginRequired) without calling the API, so it
        // takes the same error path below.
        val apiResult = userId?.let { id ->
            remoteSource.performApiCall(
                transformer = { dto: BalanceCollectionResultDto ->
                    dto.balances.map(BalanceMapper)
                },
                call = { apiClient.getUserBalances(id) }
            )
        } ?: Result.Error(
            LoginRequired()
        )

        when (apiResult) {
            is Result.Success<*> -> {
                val data = apiResult.data
                // Replaces any earlier list, so observers of observeBalances get the new balances.
                globalRuntimeStore.store.update { it[KEY_BALANCES] = data!! }
            }
            is Result.Error -> {
                // Removing the key means a failed fetch, including a missing userId, leaves no
                // older list visible.
                globalRuntimeStore.store.update { it.remove(KEY_BALANCES) }
            }
        }
        // Callers learn only success or failure; the balances themselves are read through
        // observeBalances.
        return apiResult.toUnitResult()
    }

    companion object {
        private const val KEY_BALANCES = "key_balances"
    }
}
