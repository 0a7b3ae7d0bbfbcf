package app.release2

import app.media.model.ReleaseBundle
import sdk.logging.logError

class RecentReleaseLoadLambda(
    private val interactor: RecentReleaseInteractor
) {
    object ActiveReleaseConflictMessage : () -> String {
        override fun invoke() = "Can't resolve active release. Both Playback and Reader releases are active"
    }

    operator fun invoke(playbackRelease: ReleaseBundle?, readerRelease: ReleaseBundle?): ReleaseBundle? {
        // Two active releases are ambiguous, so neither is chosen. The caller gets null, the same
        // as when none is active.
        if (playbackRelease != null && readerRelease != null) {
            interactor.logError(ActiveReleaseConflictMessage)
            return null
        }

        return playbackRelease ?: readerRelease
    }
}
