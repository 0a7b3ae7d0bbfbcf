/*
 * Shows the releases of one release group in a list, with a sorting header, a release-type filter,
 * a placeholder for an empty group and a progress bar. initViews builds the adapters and the fixed
 * parts of the screen, and observeState feeds the view model's streams into the binding and the
 * concatenated adapter. The sorting handler's state is restored in onCreate and written back in
 * onSaveInstanceState. Sort choices, filter picks and item clicks all go to the view model rather
 * than changing the list directly. When no group type was passed in, the title and description
 * come from the view model's group info instead of fixed strings.
 */
package presentation.releasegroup

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.distinctUntilChanged
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.SimpleItemAnimator
import app.config.FeatureFlags
import dagger.hilt.android.AndroidEntryPoint
import app.imageload.DateFormatter
import delegates.autoCleared
import app.view.hide
import app.view.show
import javax.inject.Inject
import ui.lifecycle.observe
import no.rensavo.R
import no.rensavo.core.common.model.ReleaseSortType
import no.rensavo.databinding.FragmentReleaseGroupBinding
import app.dialog.ActionDialogFragment
import no.rensavo.presentation.common.model.ReleaseGroupPlaceholder
import no.rensavo.presentation.common.model.ReleaseGroupType
import no.rensavo.presentation.common.recyclerview.ReleaseSortingOptionsAdapter
import app.recycler.SeparatorDecoration
import app.recycler.addAdapter
import no.rensavo.presentation.common.view.setAppBarLiftable
import no.rensavo.presentation.release.ReleaseVerticalAdapter
import app.sorting.ReleaseSortingOptionsStateHandler
import ui.common.showEntityNotFoundDialog
import viewbinding.fragmentViewBinding

@AndroidEntryPoint
class ReleaseGroupFragment : ReleaseGroupBaseFragment() {

    val viewModel: ReleaseGroupViewModel by viewModels()

    /**
     * The binding is typed nullable, so every view access below goes through a null check or a
     * safe call and does nothing when there is no binding.
     */
    private val binding: FragmentReleaseGroupBinding? by fragmentViewBinding(FragmentReleaseGroupBinding::bind)

    /**
     * These adapters are assigned in initViews and read in observeState, so observeState relies on
     * initViews having run for the current view.
     */
    private var sortingOptionsAdapter: ReleaseSortingOptionsAdapter by autoCleared()
    private var releaseGroupReleaseAdapter: ReleaseVerticalAdapter by autoCleared()
    private var concatAdapter: ConcatAdapter by autoCleared()

    @Inject
    lateinit var sortingOptionsStateHandler: ReleaseSortingOptionsStateHandler

    @Inject
    lateinit var featureRouter: FeatureFlags

    @Inject
    lateinit var dateTimeFormatter: DateFormatter

    /**
     * A missing argument or a value of another type gives null, which drops the fixed title and
     * makes observeState show the group info instead.
     */
    private val releaseGroupType: ReleaseGroupType? by lazy {
        arguments?.get("release_group_type") as? ReleaseGroupType
    }

    private val releaseGroupViewData by lazy {
        // A group opened by its id or alias (My Books' Borrowed and Purchased) has no type: it shows the general text.
        ReleaseGroupPlaceholder.fromType(releaseGroupType ?: ReleaseGroupType.OTHER)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored here so the handler already holds the saved sort when the sorting adapter is
        // given it as data.
        sortingOptionsStateHandler.restoreState(savedInstanceState)
        registerResultListeners()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        sortingOptionsStateHandler.saveState(outState)
    }

    private fun registerResultListeners() {
        // A result under this key carries the pressed dialog button, and only a positive button
        // runs RetryOnBundleAction with this fragment.
        setFragmentResultListener("entity_not_found_error_dialog") { _, result ->
            val buttonAction = result.get("button_action") as ActionDialogFragment.ButtonAction
            buttonAction.ifPositive(RetryOnBundleAction(this))
        }
    }

    override fun initViews() {
        sortingOptionsAdapter = ReleaseSortingOptionsAdapter(
            onItemClick = ::onSort,
            data = sortingOptionsStateHandler,
            menuRes = R.menu.menu_entity_release_sort_criteria,
        )

        releaseGroupReleaseAdapter = ReleaseVerticalAdapter(
            dateTimeFormatter = dateTimeFormatter,
            imageLoader = imageLoader,
            showReleaseTypes = featureRouter.isLargeCoverEnabled,
            onItemClick = viewModel::navigateToReleaseDetails,
        )
        // View types are not isolated, so the release adapter and the sorting adapter share one
        // view-type space, and the sorting adapter is added here later only while there are
        // releases.
        concatAdapter = ConcatAdapter(
            ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build(),
            releaseGroupReleaseAdapter,
        )

        binding?.also { bindingNotNull ->
            bindingNotNull.toolbar.setNavigationOnClickListener(RetryClickListener(this))

            bindingNotNull.rvReleases.apply {
                (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

                adapter = concatAdapter
                addItemDecoration(
                    SeparatorDecoration(requireContext(), *intArrayOf(R.layout.button_item))
                )
            }

            // Fixed title for a known group type, so ALBUM gives R.string.album, while a null type
            // gives no resource and leaves the title to the group info observer.
            val newTitleResId =
                when (releaseGroupType) {
                    ReleaseGroupType.FAVORITE_ALBUM -> R.string.favourite
                    ReleaseGroupType.ALBUM -> R.string.album
                    ReleaseGroupType.EP -> R.string.ep
                    ReleaseGroupType.SINGLE -> R.string.single
                    ReleaseGroupType.OTHER -> R.string.other
                    else -> null
                }

            newTitleResId?.also {
                binding?.title?.setText(it)
            }

            releaseGroupViewData?.also {
                bindingNotNull.placeholderReleaseGroup.apply {
                    setTitle(it.title)
                    setSubtitle(it.subtitle)
                    setIcon(it.icon)
                }
            }

            // Each release type picked in the filter goes straight to viewModel.filterReleases.
            bindingNotNull.releaseFilter.setReleaseTypeSelectedListener(viewModel::filterReleases)

        }
    }

    override fun observeState() {
        // Only a group opened without a type takes its name and description from the view model,
        // and a null description hides the description view.
        if (releaseGroupType == null) {
            observe(viewModel.releaseGroupInfo) {
                with(binding ?: return@observe) {
                    title.text = it?.name

                    val releaseGroupDescription = it?.description
                    if (releaseGroupDescription != null) {
                        description.show()
                        description.text = releaseGroupDescription
                    } else {
                        description.hide()
                    }
                }
            }
        }

        // For an empty list, hidePlaceholder is false, so the list is hidden, the placeholder is
        // shown and the app bar is not made liftable.
        observe(viewModel.releases) { data ->
            val hidePlaceholder = data.isNotEmpty()

            binding?.apply {
                appbar.setAppBarLiftable(hidePlaceholder)

                rvReleases.isVisible = hidePlaceholder
                placeholderReleaseGroup.isVisible = !hidePlaceholder
            }

            // The sorting header is only shown while there are releases
            if (data.isEmpty()) {
                concatAdapter.removeAdapter(sortingOptionsAdapter)
            } else {
                // Position 0 keeps the sorting header above the releases.
                concatAdapter.addAdapter(sortingOptionsAdapter, position = 0)
            }

            // Only the release part of each item goes to the list adapter.
            releaseGroupReleaseAdapter.submitList(data.map { it.release })
        }

        // distinctUntilChanged keeps the filter from being reset when the same release types are
        // emitted again.
        observe(viewModel.releaseTypes.distinctUntilChanged()) {
            binding?.releaseFilter?.setFilters(it)
        }

        observe(viewModel.loading) { isLoading ->
            binding?.progressBar?.also { progress ->
                if (isLoading) {
                    progress.show()
                } else {
                    progress.hide()
                }
            }
        }

        observe(viewModel.state) { state ->
            showEntityNotFoundDialog(state)
        }

        observe(viewModel.resultData) {
            showError(it)
        }
    }

    private fun onSort(sortType: ReleaseSortType) {
        // The list is not reordered here; the chosen sort type is only stored under "sort_type" in
        // the view model's saved state.
        viewModel.savedState["sort_type"] = sortType
    }
}
