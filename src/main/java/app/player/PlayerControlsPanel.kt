package app.player

import app.media.model.Bookmark
import app.media.model.DownloadStatus
import app.media.model.ReleaseBundle
import no.rensavo.presentation.common.error.ViewError
import time.TimeFormatter
import ui.binding.SeekBarBinding

/**
 * The full-screen player's controls: what its buttons call back and the state they show. Each
 * reference (releaseDataReference, playbackErrorReference, seekIncrementReference) stores one field
 * and then names it in [notifyChanged], so the listeners read the new value.
 */
class PlayerControlsPanel(private val formatter: TimeFormatter) {

    enum class UpdateKind { RELEASE_DATA, PLAYBACK_ERROR, SEEK_INCREMENT, DOWNLOAD_STATUS, DOWNLOAD_PROGRESS, SECTION }

    /** The list the player shows under its controls. */
    enum class Section { BOOKMARKS }

    /** The views a drag of the seek bar moves along. */
    class Holder(val seekBarBinding: SeekBarBinding)

    var onActionClick: (() -> Unit)? = null
    var onActionLongClick: (() -> Unit)? = null
    var onSecondaryClick: (() -> Unit)? = null
    var onTertiaryClick: (() -> Unit)? = null
    var onFavoriteClick: (() -> Unit)? = null
    var onLinkClick: ((String) -> Unit)? = null
    var onCallbackClick: (() -> Unit)? = null
    var onRetryClick: (() -> Unit)? = null
    var onCancel: (() -> Unit)? = null
    var onDismiss: (() -> Unit)? = null
    var onSelection: ((String?) -> Unit)? = null
    var selectedId: String? = null

    /** Called with the seek bar's progress when a drag ends. */
    var onSeekFinished: ((Int) -> Unit)? = null

    /** While a drag runs, and until the next position after it, positions leave the seek bar alone. */
    var isSeeking = false
    var seekPending = false

    var releaseData: ReleaseBundle? = null
    var playbackError: ViewError? = null
    var seekIncrement = 0
    var downloadStatus = DownloadStatus.NONE
    var downloadProgress = 0

    /** The playing release's bookmarks, as the list under the controls shows them. */
    var bookmarks: List<Bookmark> = emptyList()
    var section: Section? = null

    /** Shows [section]'s list under the controls. */
    fun select(section: Section) {
        this.section = section
        notifyChanged(UpdateKind.SECTION)
    }

    private val listeners = mutableListOf<(UpdateKind) -> Unit>()

    fun addListener(listener: (UpdateKind) -> Unit) {
        listeners += listener
    }

    fun notifyChanged(kind: UpdateKind) = listeners.forEach { it(kind) }

    /** Shows the dragged position, at most the item's length. */
    fun updateProgress(binding: SeekBarBinding, positionMs: Long, durationMs: Long) {
        binding.positionText.text = formatter.formatSeconds((positionMs.coerceAtMost(durationMs) / 1000).toInt())
    }
}

/** The player's seek bar counts ms. */
internal fun Int.toMillis(): Long = toLong()
