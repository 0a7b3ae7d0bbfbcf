package tracking

import app.tabs.BottomTab

/** A Home tab the user opened; [type] is the tab's name as the open_tab event carries it. */
class TabSelection(val tab: BottomTab) {
    val type: String get() = tab.name.lowercase()
}
