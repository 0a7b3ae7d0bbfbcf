package app.tabs

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The tab picked last in Home's bottom navigation; null until one is picked. */
class TabSelection {
    val selectedTab = SelectedTab()

    class SelectedTab {
        private val tab = MutableStateFlow<BottomTab?>(null)

        fun publish(value: BottomTab) {
            tab.value = value
        }

        fun observe(): StateFlow<BottomTab?> = tab
    }
}
