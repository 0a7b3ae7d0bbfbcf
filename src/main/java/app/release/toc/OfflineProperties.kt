package app.release.toc

import android.os.Bundle
import no.rensavo.R
import ui.common.InjectingFragment
import ui.common.collectFlow

/**
 * The injecting base of [ReleaseTocFragment] (named so where the fragment extends it): the fragment
 * component sets the screen's @Inject fields; result listeners are registered at creation, the
 * views set up, then the view model's state is rendered and its events handled while the view is
 * started.
 */
abstract class OfflineProperties : InjectingFragment(R.layout.fragment_release_toc) {

    abstract val viewModel: ReleaseViewModel

    open fun registerResultListeners() {}

    abstract fun setupViews()

    abstract fun render(state: ReleaseTocUiState)

    abstract fun handleEvent(event: ReleaseTocEvent)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerResultListeners()
    }

    override fun initViews() = setupViews()

    override fun observeState() {
        collectFlow(viewModel.uiState) { render(it) }
        collectFlow(viewModel.effects) { handleEvent(it) }
    }

    override fun inject(component: Any) = (component as Injector).inject(this as ReleaseTocFragment)

    /** Implemented by the fragment component to set the screen's @Inject fields. */
    interface Injector {
        fun inject(fragment: ReleaseTocFragment)
    }
}
