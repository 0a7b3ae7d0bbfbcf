package app.imageloader

import app.content.UriFilter
import player.engine.PlaybackEngineItem

/**
 * Classifies image URIs as local or remote by their scheme.
 */
class UriSchemeFilter : UriFilter {
    /**
     * Matching is exact and case-sensitive. A null or unlisted scheme makes both checks return
     * false.
     */
    override fun isRemote(item: PlaybackEngineItem) = item.uri.scheme in REMOTE_SCHEMES
    override fun isLocal(item: PlaybackEngineItem) = item.uri.scheme in LOCAL_SCHEMES

    companion object {
        val LOCAL_SCHEMES = arrayOf("file", "asset", "content", "rawresource")
        val REMOTE_SCHEMES = arrayOf("http", "https")
    }
}
