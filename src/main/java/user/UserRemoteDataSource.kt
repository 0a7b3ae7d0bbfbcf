package user

import app.api.ApiClient
import app.api.CommonApiCallHandler
import app.result.Result
import no.rensavo.data.common.model.dto.EmailDto
import no.rensavo.data.common.model.dto.UserFeatureDto
import no.rensavo.data.common.model.dto.UserFeaturesCollectionResultDto

/** The users' features and credentials on the backend. */
class UserRemoteDataSource(
    private val apiClient: ApiClient,
    private val callHandler: CommonApiCallHandler,
) {
    /** The signed-in user's features. */
    suspend fun listFeatures(): Result<List<UserFeatureDto>> =
        callHandler.performApiCall(transformer = { it: UserFeaturesCollectionResultDto -> it.features }) { apiClient.getUserFeatures() }

    /** Asks for the user's features without keeping them; only the outcome is returned. */
    suspend fun fetchUserFeatures(userId: String): Result<Unit> =
        callHandler.performApiCall(transformer = { _: UserFeaturesCollectionResultDto -> Unit }) { apiClient.getUserFeatures() }

    /** Adds [email] as the user's credential; the backend sends its confirmation. */
    suspend fun queueEmailSubmission(email: String, userId: String): Result<Unit>? =
        callHandler.performApiCall(transformer = { _: okhttp3.ResponseBody -> Unit }) { apiClient.createUserCredentials(userId, EmailDto(email)) }
}
