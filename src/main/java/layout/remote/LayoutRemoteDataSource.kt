package layout.remote

import app.api.ApiClient
import app.api.CommonApiCallHandler
import app.result.Result
import no.rensavo.data.common.model.dto.LayoutDto
import no.rensavo.data.common.model.dto.SingleLayoutResultDto

/**
 * Exposes the API client that fetchHomeLayout calls for the home layout.
 */
class LayoutRemoteDataSource(private val config: CommonApiCallHandler, val apiClient: ApiClient) {

    /** The home layout; failures of the call come back as [Result.Error]. */
    suspend fun fetchHomeLayout(): Result<LayoutDto> =
        config.performApiCall(transformer = { dto: SingleLayoutResultDto -> dto.layout }) { fetchHomeLayout(this) }
}
