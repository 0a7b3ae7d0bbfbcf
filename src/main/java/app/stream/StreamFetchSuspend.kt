package app.stream

import app.mapper.DtoMappers

suspend fun StreamRepository.getStream(
    streamType: StreamType,
    mediaFileId: String,
    streamToken: StreamToken?,
): OneOf<ReleaseStream, ApiErrorResponse> {
    val source = DtoMappers.StreamTypeMapper(streamType)
    // If the mapped token is null, the request sends a null token.
    val token = DtoMappers.StreamTokenMapper(streamToken)

    return api.getStream(
        source = source,
        mediaFileId = mediaFileId,
        token = token?.value,
    )
}
