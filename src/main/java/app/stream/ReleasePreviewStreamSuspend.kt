package app.stream

/**
 * Returns either the preview stream or the API's error response; the slug is passed as given.
 */
suspend fun StreamRepository.getReleasePreviewStream(
    releaseSlug: String,
): OneOf<ReleasePreviewStream, ApiErrorResponse> =
    api.getPreviewStream(releaseSlug)
