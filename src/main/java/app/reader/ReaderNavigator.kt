package app.reader

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Whether the reader shows its progress indicator. */
class ReaderNavigator {
    private val visible = MutableStateFlow(false)

    val progressVisible: StateFlow<Boolean> get() = visible

    fun setProgressVisible(isVisible: Boolean) {
        visible.value = isVisible
    }
}
