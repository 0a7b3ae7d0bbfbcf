package app.release.toc

import android.os.Bundle
import app.ui.sections.BaseBottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import no.rensavo.R
import no.rensavo.presentation.common.error.ViewError

/**
 * The injecting bottom sheet [ReleaseTocDialogFragment] extends (named so where it extends it): the
 * reader's injecting sheet under the names this one's subclass uses; result listeners are
 * registered at creation, then the views are set up and observed.
 */
abstract class BaseDialogFragment : BaseBottomSheetDialogFragment() {

    abstract fun getLayout(): Int

    open fun setupResultListeners() {}

    abstract fun setupViews()

    abstract fun bindObservers()

    override val layoutId get() = getLayout()

    final override fun onViewCreated() = setupViews()

    final override fun observeViewModel() = bindObservers()

    override fun inject() = (generatedComponent() as Injector).inject(this as ReleaseTocDialogFragment)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupResultListeners()
    }

    /** As the screens show it: offline and online access errors as a message, others not at all. */
    fun showError(error: ViewError) {
        val message = when (error) {
            ViewError.OFFLINE_ACCESS -> R.string.snack_error_message_offline_access
            ViewError.ONLINE_ACCESS -> R.string.snack_error_message_online_access
            else -> return
        }
        Snackbar.make(requireView(), message, Snackbar.LENGTH_LONG).show()
    }

    /** Implemented by the fragment component to set the sheet's @Inject fields. */
    interface Injector {
        fun inject(fragment: ReleaseTocDialogFragment)
    }
}
