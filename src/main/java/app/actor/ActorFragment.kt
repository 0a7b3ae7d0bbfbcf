/*
 * Shows an actor's profile and a list of their releases, turning user input (sort choice,
 * release-type filter, release clicks, back navigation) into calls on ActorViewModel and binding
 * its observed streams into views. initViews builds the adapters and chains them in one
 * ConcatAdapter, and observeState then subscribes the bind methods to the view model's streams.
 * Sort and filter choices are written into the view model's savedStateHandle under "sort_type" and
 * "filter_type". Sorting-option state is restored in onCreate and saved in onSaveInstanceState
 * through the injected handler.
 */
package app.actor

import android.os.Bundle
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.distinctUntilChanged
import androidx.recyclerview.widget.ConcatAdapter
import delegates.autoCleared
import app.view.hide
import androidx.core.view.isVisible
import ui.lifecycle.observe
import app.config.FeatureRouter
import app.intent.RequestFactory
import app.imageload.DateFormatter
import app.sorting.ReleaseSortingOptionsStateHandler
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import no.rensavo.R
import app.media.model.Actor
import app.media.model.LabelType
import app.media.model.ReleaseBundle
import no.rensavo.databinding.FragmentActorBinding
import app.dialog.ActionDialogFragment
import no.rensavo.presentation.common.error.ViewError
import app.viewdata.ReleaseType
import no.rensavo.presentation.common.recyclerview.ReleaseSortingOptionsAdapter
import app.recycler.SeparatorDecoration
import no.rensavo.presentation.release.ReleaseVerticalAdapter
import ui.common.showEntityNotFoundDialog
import viewbinding.fragmentViewBinding

@AndroidEntryPoint
class ActorFragment : BaseActorFragment() {

    @Inject
    internal lateinit var dateTimeFormatter: DateFormatter

    @Inject
    internal lateinit var sortingOptionsStateHandler: ReleaseSortingOptionsStateHandler

    @Inject
    internal lateinit var featureRouter: FeatureRouter

    internal val viewModel: ActorViewModel by viewModels()

    private val binding by fragmentViewBinding(FragmentActorBinding::bind)

    private var sortingOptionsAdapter: ReleaseSortingOptionsAdapter by autoCleared()

    private var topReleaseAdapter: ReleaseVerticalAdapter by autoCleared()

    private var concatAdapter: ConcatAdapter by autoCleared()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the state written by saveState below, so the selected sort option survives
        // recreation before the adapter that reads the handler is built.
        sortingOptionsStateHandler.restoreState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        sortingOptionsStateHandler.saveState(outState)
    }

    private fun registerResultListener() {
        // The result bundle must hold an ActionDialogFragment.ButtonAction under "button_action",
        // otherwise the cast throws; only a positive answer navigates back.
        setFragmentResultListener("entity_not_found_error_dialog") { _, result ->
            (result.get("button_action") as ActionDialogFragment.ButtonAction).also {
                it.ifPositive {
                    viewModel.router.back()
                }
            }
        }
    }

    override fun initViews() {
        registerResultListener()
        // The same handler is passed in, so the adapter reads and updates the state that is saved
        // with the fragment.
        sortingOptionsAdapter = ReleaseSortingOptionsAdapter(
            ::onSort,
            sortingOptionsStateHandler,
            R.menu.menu_sort_actor,
        )
        topReleaseAdapter = ReleaseVerticalAdapter(
            dateTimeFormatter,
            imageLoader,
            featureRouter.releaseTypeOverlayEnabled,
            onItemClick = ::navigateToReleaseDetails,
        )
        // With view types not isolated, the child adapters share view type ids and recycled
        // holders, so their ids must not collide.
        concatAdapter = ConcatAdapter(
            ConcatAdapter.Config.Builder().apply { setIsolateViewTypes(false) }.build(),
            topReleaseAdapter,
        )

        binding?.run {
            toolbar.setNavigationOnClickListener { viewModel.router.back() }
            recyclerView.adapter = concatAdapter
            recyclerView.addItemDecoration(
                SeparatorDecoration(requireContext(), R.color.low_contrast),
            )

            // The chosen type is stored in the view model's saved state under "filter_type" rather
            // than applied here.
            releaseFilterView.setReleaseTypeSelectedListener { releaseType: ReleaseType ->
                viewModel.savedStateHandle["filter_type"] = releaseType
            }
        }
    }

    override fun observeState() = with(viewModel) {
        observe(actor, ::bindActor)
        observe(releases, ::bindReleases)
        // distinctUntilChanged keeps setFilters from running again when an equal filter list is
        // re-emitted.
        observe(availableReleaseFilters.distinctUntilChanged(), ::bindAvailableReleaseFilters)
        observe(loading, ::bindLoadingProgress)
        observe(entityNotFound) { this@ActorFragment.showEntityNotFoundDialog(it) }
        observe(error, ::handleErrorEvent)
    }

    private fun onSort(sortType: LabelType) {
        viewModel.savedStateHandle["sort_type"] = sortType
    }

    private fun navigateToReleaseDetails(releaseId: String) {
        viewModel.router.navigate(RequestFactory.release(releaseId))
    }

    private fun bindActor(actor: Actor) {
        binding?.run {
            coverActor.root.isVisible = true
            tvActorName.isVisible = true

            actor.image?.let { imageLoader.loadCover(coverActor.ivCover, it) }
            tvActorName.text = actor.name

            // Prefer the long biography, fall back to the short one
            val biography = actor.bio?.content ?: actor.bio?.summary
            tvBio.text = biography
            // Hidden when the bio is missing or both texts are null or empty.
            tvBio.isVisible = !biography.isNullOrEmpty()
        }
    }

    private fun bindReleases(releases: List<ReleaseBundle>) {

        // For example, the first non-empty list inserts the sort header at position 0 above the
        // releases. Later non-empty lists skip the insert because of the contains check, and an
        // empty list removes the header again.
        if (releases.isEmpty()) {
            concatAdapter.removeAdapter(sortingOptionsAdapter)
        } else if (!concatAdapter.adapters.contains(sortingOptionsAdapter)) {
            concatAdapter.addAdapter(0, sortingOptionsAdapter)
        }

        // Only the release part of each bundle is shown.
        topReleaseAdapter.submitList(releases.map(ReleaseBundle::release))
    }

    private fun bindAvailableReleaseFilters(releaseTypes: List<ReleaseType>) {
        // A null binding, once the view is gone, makes this a no-op.
        binding?.releaseFilterView?.setFilters(releaseTypes)

    }

    private fun bindLoadingProgress(loadingProgress: Boolean) {

        // A null binding or indicator skips the update, so late loading events after the view is
        // destroyed do nothing.
        binding?.progressIndicator?.let { progressIndicator ->
            if (loadingProgress) {
                progressIndicator.show()
            } else {
                progressIndicator.hide()
            }
        }
    }

    private fun handleErrorEvent(error: ViewError) {
        showError(error)
    }
}
