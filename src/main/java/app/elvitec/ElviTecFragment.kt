/*
 * Shows the releases that the view model fetches through fetchPurchasedReleases, or a prompt to
 * link an account when the view model reports the link as false. Sorting state is restored in
 * onCreate before onViewCreated builds the adapters, and each sort choice is written into the view
 * model's saved state under SORT_TYPE_KEY. loadData starts a fetch unless loadJob is already
 * active. render maps each ElviTecUiState to one of three layouts: loading, unlinked, or the
 * release list, with a placeholder when that list is empty.
 */
package app.elvitec

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import app.config.FeatureFlags
import app.coroutines.JobHolder
import no.rensavo.presentation.common.error.ViewError
import app.imageload.DateFormatter
import app.intent.ArgumentDestination
import app.intent.RequestFactory
import app.screens.PlaylistScreenFactory
import app.sorting.ReleaseSortingOptionsStateHandler
import delegates.autoCleared
import app.view.hide
import androidx.core.view.isVisible
import app.view.setOnDebouncedClickListener
import javax.inject.Inject
import no.rensavo.R
import app.media.model.ReleaseBundle
import no.rensavo.databinding.FragmentElviTecBinding
import no.rensavo.presentation.common.recyclerview.ReleaseSortingOptionsAdapter
import app.recycler.SeparatorDecoration
import app.recycler.addAdapter
import no.rensavo.presentation.common.view.setAppBarLiftable
import no.rensavo.presentation.common.view.setFadeVisible
import no.rensavo.presentation.release.ReleaseVerticalAdapter
import viewbinding.fragmentViewBinding

class ElviTecFragment : BaseFragment() {

    @Inject
    lateinit var dateTimeFormatter: DateFormatter

    @Inject
    lateinit var featureRouter: FeatureFlags

    override val viewModel: ElviTecViewModel by viewModels()

    val binding by fragmentViewBinding(FragmentElviTecBinding::bind)

    /**
     * These adapters are tied to the view's lifetime, so they are rebuilt on every onViewCreated.
     */
    private var sortingOptionsAdapter: ReleaseSortingOptionsAdapter by autoCleared()
    private var releasesAdapter: ReleaseVerticalAdapter by autoCleared()
    private var concatAdapter: ConcatAdapter by autoCleared()

    @Inject
    lateinit var sortingOptionsStateHandler: ReleaseSortingOptionsStateHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before onViewCreated, because the sorting adapter reads this handler when
        // it is built.
        sortingOptionsStateHandler.restoreState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        sortingOptionsStateHandler.saveState(outState)
    }

    override fun onViewCreated() {
        // The callback stores the chosen sort type in the view model's saved state.
        sortingOptionsAdapter = ReleaseSortingOptionsAdapter(
            { viewModel.savedState[SORT_TYPE_KEY] = it },
            sortingOptionsStateHandler,
            R.menu.menu_sort_external_catalog
        )

        // Tapping a release opens that release's screen through the router.
        releasesAdapter = ReleaseVerticalAdapter(
            dateTimeFormatter = dateTimeFormatter,
            imageLoader = imageLoader,
            showReleaseTypes = featureRouter.isFilterEnabled
        ) { releaseId ->
            viewModel
                .router
                .navigate(
                    RequestFactory.release(releaseId)
                )
        }

        // With view-type isolation off, the sort header and the release rows share one view-type
        // space, so their type ids must not clash.
        concatAdapter = ConcatAdapter(
            ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build(),
            releasesAdapter
        )

        binding?.run {
            // Mode 0 makes ClickDispatcher cast this host to ElviTecFragment and navigate back.
            toolbar.setNavigationOnClickListener(ClickDispatcher(mode = 0, host = this@ElviTecFragment))

            btLinkAccount.setOnDebouncedClickListener {
                viewModel
                    .router
                    .navigate(
                        ArgumentDestination(
                            screen = PlaylistScreenFactory()
                        )
                    )
            }

            rvReleases.run {
                // Item animations are off, so inserting or removing the header and submitting a
                // new list redraw without animation.
                itemAnimator = null
                adapter = concatAdapter
                addItemDecoration(
                    SeparatorDecoration(
                        requireContext(),
                        *intArrayOf(2131558540)
                    )
                )
            }
        }
    }

    override fun loadData() {
        super.loadData()
        // If loadJob is still running, no second fetch starts.
        with(viewModel) { launchIfNotActive(loadJob) { fetchPurchasedReleases() } }
    }

    override fun render(state: ElviTecUiState) {
        val isLoading: Boolean = state.loading
        binding?.run { progressIndicator?.setFadeVisible(isLoading) }

        // While loading, all three content views are hidden and only the progress indicator shows.
        if (isLoading) {
            binding?.run {
                appbar.setAppBarLiftable(liftable = false)
                rvReleases.hide()
                containerLinkAccount.hide()
                placeholder.hide()
            }
        } else {
            // The status is compared with false, so a null status (the state's default) falls
            // through to the list branch just as true does.
            if (state.elviTecLinkingStatus == false) {
                binding?.run {
                    appbar.setAppBarLiftable(liftable = false)
                    rvReleases.hide()
                    containerLinkAccount.isVisible = true
                    placeholder.hide()
                }
            } else {
                binding?.run {

                    val releases: List<ReleaseBundle> = state.releases
                    val isEmpty: Boolean = releases.isEmpty()
                    containerLinkAccount.hide()
                    // The app bar lifts on scroll only when there is a list to scroll.
                    appbar.setAppBarLiftable(!isEmpty)
                    rvReleases.isVisible = !isEmpty

                    // The sort header sits at position 0 only while there are releases, and it is
                    // removed once the list is empty.
                    concatAdapter.also {
                        if (!isEmpty) {
                            it.addAdapter(sortingOptionsAdapter, 0)
                        } else it.removeAdapter(sortingOptionsAdapter)
                    }

                    // The adapter receives only the release from each bundle.
                    releasesAdapter.submitList(releases.map { it.release })
                    placeholder.isVisible = isEmpty
                }
            }
        }
    }

    override fun onEvent(event: ViewError) {
        showError(event)
    }

    companion object {
        private const val SORT_TYPE_KEY = "sort_type"
    }
}
