package app.ui.sections

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * A bottom sheet showing [layoutId]: its fragment component sets its @Inject fields through
 * [Injector] on the first attach and makes its view models; once the view is made, the sheet sets
 * it up ([onViewCreated]) and then observes its view model ([observeViewModel]).
 */
abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment(), GeneratedComponentManager<Any> {

    abstract val layoutId: Int

    private var injected = false

    private val componentManager by lazy { FragmentComponentManager(this) }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    abstract fun onViewCreated()

    abstract fun observeViewModel()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            inject()
        }
    }

    /** Sets the sheet's @Inject fields through its fragment component. */
    protected open fun inject() = (generatedComponent() as Injector).inject(this as ReaderContentDialogFragment)

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewCreated()
        observeViewModel()
    }

    /** Implemented by the fragment component to set the sheet's @Inject fields. */
    interface Injector {
        fun inject(fragment: ReaderContentDialogFragment)
    }
}
