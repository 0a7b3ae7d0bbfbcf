/*
 * A suspending call that asks the API client for the given user's changes. It sends the change id
 * as a decimal string and returns the raw Retrofit response unparsed.
 */
package app.useractions

import no.rensavo.data.common.model.dto.ChangeCollectionResultDto
import retrofit2.Response

internal class FetchUserChangesCoroutine(
    private val remoteDataSource: UserActionsRemoteDataSource,
    private val userId: String,
    private val changeId: Long
) : suspend () -> Response<ChangeCollectionResultDto> {

    override suspend operator fun invoke() =
        remoteDataSource.apiClient.getUserChanges(userId, changeId.toString())

}
