package contract

import app.media.model.Balance
import app.result.Result
import kotlinx.coroutines.flow.Flow

/** The user's credit balances: fetched from the backend, observed from the app's runtime store. */
interface BalanceContract {
    fun observeBalances(): Flow<List<Balance>>

    suspend fun fetchUserBalances(userId: String?): Result<Unit>
}
