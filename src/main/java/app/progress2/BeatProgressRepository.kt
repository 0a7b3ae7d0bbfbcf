/*
 * Reports progress to StreamApi, updating an existing entry when possible and creating one
 * otherwise. If the input has an id, updateProgress goes through the mapper, and a non-null mapped
 * result is returned at once. A null result, or a missing id, falls through to createProgress.
 * Both paths map the SingleProgressResultDto reply to Progress through DtoMappers.
 */
package app.progress2

import app.auth.signing.ApiResultHandler
import app.mapper.DtoMappers
import app.model.Progress
import app.progress.ProgressRepository
import app.result.Result
import no.rensavo.sdk.android.apiclient.data.model.dto.SingleProgressResultDto
import sdk.api.ApiResultMapper
import sdk.api.StreamApi

internal class BeatProgressRepository(
    private val api: StreamApi,
    dispatcher: ApiResultHandler
) : ProgressRepository {
    /**
     * Stored under the ApiResultMapper type; the constructor argument is accepted as
     * ApiResultHandler.
     */
    private val dispatcher: ApiResultMapper = dispatcher

    override suspend fun reportProgress(
        input: Progress
    ): Result<Progress> {
        val progressKey = input.id

        if (progressKey != null) {
            // Update the existing progress entry when a key is known; fall back to creating one
            dispatcher.mapResult<SingleProgressResultDto, Progress>(
                mapError = null,
                mapper = UpdateProgressResultMapper,
            ) {
                api.updateProgress(
                    progress = DtoMappers.progressAndProgressUpdate(input),
                    progressId = progressKey
                )
            }?.let {
                // This return exits reportProgress itself, not only the let block, so the create
                // request is skipped.
                return it
            }
        }

        // An input whose update attempt gave a null result is sent again here as a new entry.
        return dispatcher.mapResult(
            mapError = null,
            mapper = CreateProgressResultMapper
        ) {
            api.createProgress(
                progress = DtoMappers.progressAndProgressCreate(input)
            )
        }
    }

}
