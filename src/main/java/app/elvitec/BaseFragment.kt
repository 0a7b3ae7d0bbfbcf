package app.elvitec

import no.rensavo.R
import no.rensavo.presentation.common.error.ViewError
import ui.common.InjectingFragment
import ui.common.collectFlow

/**
 * The injecting base of [ElviTecFragment]: the fragment component sets the screen's @Inject
 * fields; the views are set up, the view model's state rendered and its errors handled while the
 * view is started, then the data is loaded.
 */
abstract class BaseFragment : InjectingFragment(R.layout.fragment_elvi_tec) {

    abstract val viewModel: ElviTecViewModel

    abstract fun onViewCreated()

    abstract fun render(state: ElviTecUiState)

    abstract fun onEvent(event: ViewError)

    open fun loadData() {}

    override fun initViews() = onViewCreated()

    override fun observeState() {
        collectFlow(viewModel.uiStateFlow) { render(it) }
        collectFlow(viewModel.resultFlow) { onEvent(it) }
    }

    override fun onViewReady() = loadData()

    override fun inject(component: Any) = (component as Injector).inject(this as ElviTecFragment)

    /** Implemented by the fragment component to set the screen's @Inject fields. */
    interface Injector {
        fun inject(fragment: ElviTecFragment)
    }
}
