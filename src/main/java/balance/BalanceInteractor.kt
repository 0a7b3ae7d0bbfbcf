package balance

import app.media.model.ScoreType
import app.result.Result
import balance2.BalanceRepository
import app.session.SessionTokenProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class BalanceInteractor(
    private val creditsStore: BalanceRepository,
    private val tokenProvider: SessionTokenProvider
) {
    suspend fun fetchUserCredits(): Result<Unit> {
        // Suspends until the session flow emits, then uses only that first session.
        val session = tokenProvider.getSession().first()
        return creditsStore.fetchUserBalances(session)
    }

    /** The user's credits: the sum of the balances counted in XCR; nothing until they were fetched. */
    fun observeCredits(): Flow<Int> = creditsStore.observeBalances().filterNotNull()
        .map { balances -> balances.filter { it.unit == ScoreType.XCR }.sumOf { it.amount } }
}
