package user

import api.ApiCallHandler
import api.ApiClient
import app.api.CommonApiCallHandler
import app.api.RangeFormatter
import image.DefaultImagePresetLoader
import app.runtime2.ImagePresetLoader

class ProfileRemoteDataSource(
    apiCallHandler: CommonApiCallHandler,
    val apiClient: ApiClient,
    val authStore: RangeFormatter,
    imagePresets: DefaultImagePresetLoader,
) {
    /**
     * Takes concrete types but exposes the interface types, so the extensions depend only on
     * ApiCallHandler and ImagePresetLoader.
     */
    val apiCallHandler: ApiCallHandler = apiCallHandler
    val imagePresets: ImagePresetLoader = imagePresets
}
