package app.playback

import app.media.model.PreviewResource
import app.media.model.RangeKind
import app.result.Result
import app.stream.data.StreamRemoteDataSource

/** The signed resources playback streams from: a release's preview (GET streams/previews/{id}). */
class PlaybackResourceProvider(private val streams: StreamRemoteDataSource) {

    /** The preview's URL and length; its offset counts in the release. */
    suspend fun getPreviewResource(releaseId: String): Result<PreviewResource> =
        when (val result = streams.fetchReleasePreviewStream(releaseId)) {
            is Result.Success -> result.data.let { stream ->
                Result.Success(PreviewResource(stream.url, stream.duration,
                    stream.source?.offset?.let { PreviewResource.Window(RangeKind.RELEASE, it) }))
            }
            is Result.Error -> result
        }
}
