package app.release.toc

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import no.rensavo.R
import no.rensavo.presentation.common.error.ViewError

/**
 * The injecting bottom sheet [ReleaseTocDialogFragment] extends (named so where it extends it): its
 * fragment component sets the sheet's @Inject fields on the first attach and makes its view models;
 * result listeners are registered at creation, then the views are set up and observed.
 */
abstract class BaseDialogFragment : BottomSheetDialogFragment(), GeneratedComponentManager<Any> {

    private var injected = false

    private val componentManager by lazy { FragmentComponentManager(this) }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    abstract fun getLayout(): Int

    open fun setupResultListeners() {}

    abstract fun setupViews()

    abstract fun bindObservers()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            (generatedComponent() as Injector).inject(this as ReleaseTocDialogFragment)
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupResultListeners()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayout(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        bindObservers()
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
