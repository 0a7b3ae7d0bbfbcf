package app.api

/**
 * What the remote data sources hold to run their API calls: CommonApiCallHandler is the one
 * that does it.
 */
interface BalanceRemoteSource
