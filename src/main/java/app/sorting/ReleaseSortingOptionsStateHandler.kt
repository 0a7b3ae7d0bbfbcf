package app.sorting

import android.os.Bundle
import no.rensavo.core.common.model.ReleaseSortType

/**
 * Keeps the sort option chosen in a release list's sorting header across recreation of the screen.
 */
class ReleaseSortingOptionsStateHandler {

    var value: ReleaseSortType = ReleaseSortType.NONE

    fun restoreState(savedInstanceState: Bundle?) {
        (savedInstanceState?.getSerializable(KEY_SORT_TYPE) as? ReleaseSortType)?.let { value = it }
    }

    fun saveState(outState: Bundle) {
        outState.putSerializable(KEY_SORT_TYPE, value)
    }

    private companion object {
        const val KEY_SORT_TYPE = "sorting_options_sort_type"
    }
}
