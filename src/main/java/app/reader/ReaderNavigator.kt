package app.reader

import app.media.model.ReleaseBundle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine

/**
 * Whether the reader shows its progress indicator, and the e-book Home offers to go on reading:
 * the one the reader opened last, while it is submitted to Home.
 */
class ReaderNavigator {
    private val visible = MutableStateFlow(false)
    private val submitted = MutableStateFlow(false)
    private val lastRelease = MutableStateFlow<ReleaseBundle?>(null)

    val progressVisible: StateFlow<Boolean> get() = visible

    fun setProgressVisible(isVisible: Boolean) {
        visible.value = isVisible
    }

    /** The reader tells which e-book it opened. */
    fun setRelease(release: ReleaseBundle?) {
        lastRelease.value = release
    }

    fun setSubmitted(isSubmitted: Boolean) {
        submitted.value = isSubmitted
    }

    /** Offers the e-book opened last to Home again. */
    fun resumeLast() = setSubmitted(true)

    /** The e-book Home offers, null while none is submitted. */
    fun releaseStatusFlow(): Flow<ReleaseBundle?> =
        combine(submitted, lastRelease) { isSubmitted, release -> release.takeIf { isSubmitted } }
}
