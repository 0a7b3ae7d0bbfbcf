/*
 * Fetches one series from the API through the shared call handler, which returns a Result and
 * applies the transformer to the response.
 */
package app.series

import app.api.ApiClient
import app.api.CommonApiCallHandler
import app.result.Result
import app.runtime2.ImagePresets
import no.rensavo.data.common.model.dto.SeriesDto
import no.rensavo.data.common.model.dto.SingleSeriesResultDto

class SeriesRemoteDataSource(
    val apiClient: ApiClient,
    bundleApi: CommonApiCallHandler,
    configProvider: ImagePresets
) {
    val bundleApi: CommonApiCallHandler = bundleApi
    val configProvider: ImagePresets = configProvider

    /**
     * SeriesFetchLambda takes the SeriesDto out of the response.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun fetchSeries(seriesId: String): Result<SeriesDto> =
        bundleApi.performApiCall(transformer = SeriesFetchLambda(2, null) as suspend (SingleSeriesResultDto) -> SeriesDto) {
            // Image sizes come from the detail preset kind.
            apiClient.getSeries(seriesId, configProvider.formatSizes(ImagePresets.FeatureProperties.MediaDetail))
        }
}
