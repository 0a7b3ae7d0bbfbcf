package app.progress2

import app.auth.signing.ApiResultHandler
import app.mapper.DtoMappers
import app.model.AdapterAttacher
import app.progress.ProgressRepository
import app.result.Result
import no.rensavo.sdk.android.apiclient.data.model.dto.SingleProgressResultDto
import sdk.api.ApiCallExecutor
import sdk.api.StreamApi

internal class BeatProgressRepository(
    private val api: StreamApi,
    dispatcher: ApiResultHandler
) : ProgressRepository {
    /**
     * Stored under the ApiCallExecutor type; the constructor argument is accepted as
     * ApiResultHandler.
     */
    private val dispatcher: ApiCallExecutor = dispatcher

    override suspend fun reportProgress(
        input: AdapterAttacher
    ): Result<AdapterAttacher> {
        val progressKey = input.progressKey

        // Without a key, the update is skipped and a new entry is always created.
        if (progressKey != null) {
            // Update the existing progress entry when a key is known; fall back to creating one
            dispatcher.awaitAndMap<SingleProgressResultDto, AdapterAttacher>(
                onMap = UpdateProgressResultMapper,
            ) {
                api.updateProgress(
                    body = DtoMappers.progressUpdate(input),
                    progressKey = progressKey
                )
            }?.let {
                // Only a null update result falls through to create. Any non-null result, success
                // or failure, is returned as is.
                return it
            }
        }

        return dispatcher.awaitAndMap(
            onMap = CreateProgressResultMapper
        ) {
            api.createProgress(
                body = DtoMappers.progressCreate(input)
            )
        }
    }

}
