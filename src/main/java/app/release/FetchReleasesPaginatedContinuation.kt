/*
 * Builds the image-size and page-range query strings for one page of releases, then passes both to
 * the injected fetcher and returns its result unchanged.
 */
package app.release

import app.runtime2.ImagePresetLoader
import app.runtime2.ImagePresets
import no.rensavo.data.common.model.dto.ReleasesCollectionResultDto
import app.result.Result

class FetchReleasesPaginatedContinuation(
    private val fetcher: suspend (sizes: String, range: String) -> Result<ReleasesCollectionResultDto>,
    private val dataSource: ReleaseRemoteDataSource,
    private val page: Int,
    private val pageSize: Int,
) {

    suspend fun invoke(): Result<ReleasesCollectionResultDto> {
        // The cast requires imagePresets to be an ImagePresetLoader; any other type throws here,
        // before any request is made.
        val sizes = (dataSource.imagePresets as ImagePresetLoader).formatSizes(ImagePresets.FeatureProperties.Card)
        val range = dataSource.rangeFormatter.formatRange(page, pageSize, "releases")
        return fetcher(sizes, range)
    }
}
