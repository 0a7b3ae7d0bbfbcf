/*
 * Fetches one page of a series' releases from the remote API, passing the cursor and an optional
 * range key built from the bounds.
 */
package app.release

private class SeriesReleasesPageFetcher(
    private val repository: ReleaseRemoteDataSource,
    private val seriesKey: String,
    private val from: Int?,
    private val to: Int?
) : suspend (String, String?) -> Any? {

    override suspend fun invoke(seriesId: String, cursor: String?): Any? {
        // An open bound stays blank. From 3 to 7 gives "3-7", only from 3 gives "3-", only to 7
        // gives "-7", and no bounds gives null.
        val rangeKey = when {
            from != null && to != null -> "$from-$to"
            from != null -> "$from-"
            to != null -> "-$to"
            else -> null
        }
        return repository.api.listReleasesBySeries(seriesKey, rangeKey, seriesId, cursor)
    }
}
