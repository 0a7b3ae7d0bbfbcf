package app.userlist

import app.api.ApiClient
import app.api.CommonApiCallHandler
import app.media.model.ReleaseGroupResult
import app.network.ApiCall
import app.result.Result
import java.time.OffsetDateTime
import no.rensavo.data.common.model.dto.ReleaseIdDto

/**
 * The user's lists the backend keeps by alias (wishlist, finished...): a change is sent on the
 * library version the client last knew and answers with the new one.
 */
class UserListRemoteDataSource(private val api: ApiClient, private val callHandler: CommonApiCallHandler) {

    suspend fun addRelease(list: String, releaseId: String, version: Long, timestamp: OffsetDateTime): Result<ReleaseGroupResult> =
        ApiCall.executeVersioned(callHandler, { _, newVersion -> newVersion }) {
            api.addReleaseToGroup(list, ReleaseIdDto(releaseId), version, timestamp.toString())
        }

    suspend fun removeRelease(list: String, releaseId: String, version: Long, timestamp: OffsetDateTime): Result<ReleaseGroupResult> =
        ApiCall.executeVersioned(callHandler, { _, newVersion -> newVersion }) {
            api.deleteReleaseFromGroup(list, releaseId, version, timestamp.toString())
        }
}
