package app.useractions

private class FetchUserChangesCoroutine(
    private val remoteDataSource: UserActionsRemoteDataSource,
    private val userId: String,
    private val changeId: Long
) {

    /**
     * The change id is sent to the API as its decimal string.
     */
    suspend operator fun invoke() =
        remoteDataSource.apiClient.getUserChanges(userId, changeId.toString())

}
