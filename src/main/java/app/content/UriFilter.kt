package app.content

import player.engine.PlaybackEngineItem

/** Tells an engine item's image uri as remote or local (app.imageloader.UriSchemeFilter). */
interface UriFilter {
    fun isRemote(item: PlaybackEngineItem): Boolean
    fun isLocal(item: PlaybackEngineItem): Boolean
}
