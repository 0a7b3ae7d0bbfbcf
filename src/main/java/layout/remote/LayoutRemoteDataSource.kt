package layout.remote

import app.api.ApiClient
import app.api.CommonApiCallHandler

/**
 * Exposes the API client that fetchHomeLayout calls for the home layout.
 */
class LayoutRemoteDataSource(private val config: CommonApiCallHandler, val apiClient: ApiClient) {
}
