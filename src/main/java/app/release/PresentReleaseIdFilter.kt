/*
 * Suspending call that returns the remote API's release ids for the group named by both strings.
 */
package app.release

private class PresentReleaseIdFilter(
    private val repository: ReleaseRemoteDataSource,
    private val first: String,
    private val second: String
) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        return repository.api.listReleaseIdsInGroup(first, second)
    }
}
