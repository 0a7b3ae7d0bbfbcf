package state

import android.os.Bundle

/** A screen's state as it was saved. */
interface SavedState

/** Reads a screen's state back from the bundle it was saved in. */
interface SavedStateRestorer {
    fun restore(bundle: Bundle): SavedState
}
