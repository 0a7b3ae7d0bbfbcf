/*
 * Requests a release's signed preview stream by slug and returns the unchecked Retrofit response.
 */
package app.stream

import no.rensavo.sdk.android.apiclient.data.model.dto.SignedStreamResultDto
import retrofit2.Response

suspend fun BeatStreamRepository.getReleasePreviewStream(
    releaseSlug: String,
): Response<SignedStreamResultDto> =
    api.getPreviewStream(releaseSlug)
