/*
 * Shows a paginated release list for the EntityType in the "entity_type" argument.
 * ReleasesViewModel serves as the presenter. The adapter sends release clicks and page requests
 * back to that view model through bound function references. The toolbar title is either a fixed
 * search string or the title flow of the view model's data provider.
 */
package app.releases

import androidx.fragment.app.viewModels
import app.config.FeatureRouter
import app.imageload.DateFormatter
import app.paginated.PaginatedItemsFragment
import app.media.model.ReleaseBundle
import app.recycler.ContentAdapter
import app.util.flow.FlowObserver
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import no.rensavo.R
import ui.common.requireArgument

/**
 * Renders a paginated list of releases for the entity given in the "entity_type" argument.
 */
@AndroidEntryPoint
class EntityFragment : BaseEntityFragment() {

    @Inject
    lateinit var featureRouter: FeatureRouter

    @Inject
    lateinit var dateTimeFormatter: DateFormatter

    private val viewModel by viewModels<ReleasesViewModel>()

    /**
     * Lazy, so the argument is only read on first use in onViewReady, after the fragment's
     * arguments are attached.
     */
    private val entityType by lazy {
        requireArgument<EntityType>("entity_type")
    }

    override val presenter get() = viewModel

    /**
     * The flag from featureRouter is read once, when the adapter is built.
     */
    override fun createAdapter() = ContentAdapter(
        dateTimeFormatter,
        imageLoader,
        featureRouter.releaseTypeOverlayEnabled,
        navigateToReleaseDetails = viewModel::navigateToReleaseDetails,
        fetchPage = viewModel::fetchPage
    )

    override fun onViewReady() {
        // A Search list has no title flow to watch, so it gets a fixed string; every other case
        // keeps the toolbar in step with the provider's title.
        when (entityType) {
            is EntityType.Search -> setToolbarTitle(getString(R.string.home_search_title))
            else -> FlowObserver.observe(this, viewModel.getViewModel().title, ::bindTitle)
        }
    }

    private fun bindTitle(title: String) {
        setToolbarTitle(title)
    }
}
