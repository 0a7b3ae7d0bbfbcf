package app.api

/**
 * What the remote data sources hold to run their API calls: CommonApiCallHandler is the one
 * that does it.
 */
interface BalanceRemoteSource {
    companion object {
        /** Runs [execution] through [apiService] and gives what [request] makes of the answer. */
        suspend fun <T : Any, R> execute(
            apiService: BalanceRemoteSource,
            request: suspend (T, retrofit2.Response<T>) -> R,
            execution: suspend () -> retrofit2.Response<T>,
        ): app.result.Result<R> = (apiService as CommonApiCallHandler).performApiCall(transformer = request, call = execution)
    }
}
