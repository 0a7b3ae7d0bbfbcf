package app.series

import app.api.BeatSeriesApi
import app.api.CommonApiCallHandler
import app.api.DefaultApiCallHandler
import app.result.Result
import app.runtime2.DefaultImagePresetLoader
import app.runtime2.ImagePresetLoader
import no.rensavo.data.common.model.dto.SeriesDto

class SeriesRemoteDataSource(
    val apiClient: BeatSeriesApi,
    bundleApi: DefaultApiCallHandler,
    configProvider: DefaultImagePresetLoader
) {
    val bundleApi: CommonApiCallHandler = bundleApi
    val configProvider: ImagePresetLoader = configProvider

    /**
     * The identity lambda keeps the API response unchanged as the SeriesDto result.
     */
    suspend fun fetchSeries(seriesId: String): Result<SeriesDto> =
        CommonApiCallHandler.call(bundleApi, { it }) {
            // Image sizes come from the SERIES preset kind.
            apiClient.getSeries(seriesId, configProvider.formatSizes(ImagePresets.FeatureProperties.MediaDetail))
        }
}
