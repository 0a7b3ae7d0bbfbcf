/*
 * Maps the stream source and the optional token to request DTOs, then asks the API for a signed
 * stream of one media file. The Retrofit response is returned without checking it.
 */
package app.stream

import app.mapper.DtoMappers
import no.rensavo.sdk.android.apiclient.data.model.dto.SignedStreamResultDto
import retrofit2.Response
import stream.StreamSource
import stream.StreamTokenSource

suspend fun BeatStreamRepository.getStream(
    streamType: StreamSource,
    mediaFileId: String,
    streamToken: StreamTokenSource?,
): Response<SignedStreamResultDto> {
    val source = DtoMappers.streamSourceAndStreamRequest(streamType)
    // If the mapped token is null, the request goes without the X-Stream-Formats header.
    val token = DtoMappers.streamTokenDataAndStreamTokenRequestDto(streamToken)

    // mediaFileId is sent as the trackId parameter.
    return api.getStream(
        streamType = source,
        trackId = mediaFileId,
        streamFormat = token?.name,
    )
}
