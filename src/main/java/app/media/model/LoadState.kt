/*
 * Sealed set of load states, so a when over LoadState can cover every case without an else branch.
 */
package app.media.model

import app.reader.tag.ReaderItemTag
import Cc.AuthUser

/**
 * Load states, each carrying the [ReaderItemTag] it refers to.
 */
sealed interface LoadState {
    /**
     * Nullable because EndReached and Closed accept a null tag, while the other four states always
     * hold one.
     */
    val tag: ReaderItemTag?

    data class Ready(override val tag: ReaderItemTag) : LoadState

    data class Loaded(override val tag: ReaderItemTag) : LoadState

    data class EndReached(override val tag: ReaderItemTag?) : LoadState

    data class Loading(override val tag: ReaderItemTag) : LoadState

    data class Error(override val tag: ReaderItemTag, val error: AuthUser) : LoadState

    data class Closed(override val tag: ReaderItemTag?) : LoadState
}
