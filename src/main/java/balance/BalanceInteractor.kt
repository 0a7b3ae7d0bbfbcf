package balance

import app.result.Result
import balance2.BalanceRepository
import app.session.SessionTokenProvider
import kotlinx.coroutines.flow.first

class BalanceInteractor(
    private val creditsStore: BalanceRepository,
    private val tokenProvider: SessionTokenProvider
) {
    suspend fun fetchUserCredits(): Result<Unit> {
        // Suspends until the session flow emits, then uses only that first session.
        val session = tokenProvider.getSession().first()
        return creditsStore.fetchUserBalances(session)
    }
}
