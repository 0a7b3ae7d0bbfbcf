package seek

import app.sleeptimer.BaseBottomSheetFragment

/** The skip-interval sheet's base: a bottom sheet with one list, filled by [setupRecycler]. */
abstract class SeekBaseFragment : BaseBottomSheetFragment() {

    abstract fun setupRecycler()

    override fun setupViews() = setupRecycler()

    /** Closes the sheet. */
    fun close() = dismiss()
}
