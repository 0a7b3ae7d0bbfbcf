package user

import app.api.ApiClient
import app.api.BalanceRemoteSource
import app.api.CommonApiCallHandler
import app.api.RangeFormatter
import app.runtime2.ImagePresets

class ProfileRemoteDataSource(
    apiCallHandler: CommonApiCallHandler,
    val apiClient: ApiClient,
    val authStore: RangeFormatter,
    imagePresets: ImagePresets,
) {
    /**
     * Takes concrete types but exposes the interface types, so the extensions depend only on
     * BalanceRemoteSource and ImagePresets.
     */
    val apiCallHandler: BalanceRemoteSource = apiCallHandler
    val imagePresets: ImagePresets = imagePresets
}
