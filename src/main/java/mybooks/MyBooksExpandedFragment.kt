/*
 * Drives a book-list screen with a horizontal strip of recent releases, a vertical release list
 * with an optional sorting header, filter and type tabs, a settings button or profile avatar,
 * credits and a progress bar. The view-backed adapters are built in initViews, and observeState
 * subscribes each view model stream to a bind method that feeds those adapters or views. User
 * clicks go straight to the view model, and dialog answers come back through the fragment result
 * listeners set in onViewReady. The chosen sort option is restored in onCreate and saved in
 * onSaveInstanceState through the injected state handler, which the sorting adapter also uses.
 */
package mybooks

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.SimpleItemAnimator
import ui.common.showLoginDialog
import ui.common.showOfflineAccessErrorDialog
import ui.common.showOnlineAccessErrorDialog
import ui.common.showStreamOnlyOnWifiDialog
import app.imageload.DateFormatter
import app.config.FeatureFlags
import contextutils.getBooleanRes
import contextutils.getDimensionPixelSizeRes
import contextutils.getIntegerRes
import contextutils.getFloatRes
import contextutils.getScreenWidth
import no.rensavo.R
import no.rensavo.databinding.FragmentMyBooksExpandedBinding
import delegates.autoCleared
import app.dialog.ActionDialogFragment
import no.rensavo.presentation.common.error.ViewError
import app.view.hide
import app.view.onClick
import app.view.setTextOrGone
import app.view.setVisible
import app.view.show
import ui.lifecycle.observe
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.media.model.ReleaseBundle
import no.rensavo.core.common.model.ReleaseSortType
import no.rensavo.presentation.common.view.setProgressBarVisible
import no.rensavo.presentation.common.view.setTabTextAppearance
import app.profiles.ProfileViewData
import app.recycler.HorizontalMarginItemDecoration
import no.rensavo.presentation.common.recyclerview.ReleaseSortingOptionsAdapter
import app.recycler.SeparatorDecoration
import app.recycler.setAdapterIfChanged
import no.rensavo.presentation.release.ReleaseVerticalAdapter
import app.sorting.ReleaseSortingOptionsStateHandler
import ui.tabs.TabSelectionDispatcher
import viewbinding.fragmentViewBinding
import app.viewdata.ReleaseCollectionViewData
import app.viewdata.ReleaseFilter
import app.viewdata.ReleaseState
import app.viewdata.ReleaseType

class MyBooksExpandedFragment: BaseMyBooksSectionedFragment() {

    /**
     * Scoped to this fragment; every observed stream and every click action goes through this view
     * model.
     */
    internal val viewModel by viewModels<MyBooksExpandedViewModel>()
    private val binding by fragmentViewBinding(FragmentMyBooksExpandedBinding::bind)

    /**
     * Holds the selected sort option across recreation and is handed to sortingOptionsAdapter, so
     * both see the same selection.
     */
    @Inject
    lateinit var sortingOptionsStateHandler: ReleaseSortingOptionsStateHandler

    @Inject
    lateinit var dateTimeFormatter: DateFormatter

    /**
     * Its isFilterEnabled flag chooses tabs or a plain header and whether release types are shown
     * in the vertical list.
     */
    @Inject
    lateinit var featureRouter: FeatureFlags

    /**
     * The autoCleared adapters live only as long as the view, so the bind methods must only run
     * while a view exists.
     */
    private var recentReleaseAdapter: ReleaseListAdapter by autoCleared()
    private var recentReleasePlaceholderAdapter: SpacerAdapter by autoCleared()
    /**
     * Pixel size given to both recent-release adapters as their item size. Tablets use a fixed
     * dimension, other devices a share of the screen width: for example 1080 px times 0.4 gives
     * 432. Lazy, so it is computed once and needs an attached context on first use.
     */
    private val columnCount: Int by lazy {
        val context = requireContext()
        if (context.getBooleanRes(R.bool.is_tablet)) {
            context.getDimensionPixelSizeRes(R.dimen.my_books_recent_release_width)
        } else {
            val widthRatio = context.getFloatRes()
            (context.getScreenWidth() * widthRatio).toInt()
        }
    }
    private var sortingOptionsAdapter: ReleaseSortingOptionsAdapter by autoCleared()
    private var releaseAdapter: ReleaseVerticalAdapter by autoCleared()
    private var concatAdapter: ConcatAdapter by autoCleared()

    /**
     * Lazy so the same listener instance is reused: the tab being left gets TabStyleApplier and
     * the newly chosen tab runs TypeTabAction.
     */
    private val tabListener: TabSelectionDispatcher by lazy {
        TabSelectionDispatcher(
            onUnselected = TabStyleApplier,
            onSelected = TypeTabAction(this)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Restored before any view exists, so the sorting adapter built later starts with the
        // restored selection.
        sortingOptionsStateHandler.restoreState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Writes the current sort choice into the bundle that restoreState reads back in onCreate.
        sortingOptionsStateHandler.saveState(outState)
    }

    override fun onViewReady() {
        // Only a positive button on the login dialog runs OnBundleAction; any other answer is
        // ignored.
        setFragmentResultListener("login_dialog") { _: String, result: Bundle ->
            (result.get("button_action") as ActionDialogFragment.ButtonAction)
                .ifPositive(OnBundleAction(this))
        }
        // A positive answer to the wifi-only dialog, which was opened with a release_id argument,
        // is handled by ReleaseIdBundleAction.
        setFragmentResultListener("stream_only_on_wifi_dialog") { _: String, result: Bundle ->
            (result.get("button_action") as ActionDialogFragment.ButtonAction)
                .ifPositive(ReleaseIdBundleAction(this))
        }
    }

    override fun initViews() {
        binding?.run {
            if (featureRouter.isFilterEnabled) {
                myBooksFilterTabLayout.setVisible(true)
                tvReleasesHeader.setVisible(false)

                // The listener reacts only to later selection changes, so the tab already selected
                // is made bold here by hand.
                myBooksFilterTabLayout.getTabAt(myBooksFilterTabLayout.selectedTabPosition)
                    ?.setTabTextAppearance(R.style.AppText_Bold)
                myBooksFilterTabLayout.addOnTabSelectedListener(tabListener)
            } else {
                tvReleasesHeader.setVisible(true)
                myBooksFilterTabLayout.setVisible(false)
            }
        }

        recentReleaseAdapter = ReleaseListAdapter(
            imageLoader = imageLoader,
            itemSize = columnCount,
            itemClickListener = ::navigateToReleaseDetails,
            itemActionClickListener = ::performReleaseAction
        )

        // Fills the strip with a resource-defined number of empty slots, each the same size as a
        // real item, while no recent releases exist.
        recentReleasePlaceholderAdapter = SpacerAdapter(
            defaultItemSize = columnCount,
            itemCount = requireContext().getIntegerRes(R.integer.my_books_recent_releases_placeholder_rows)
        )

        // resource describing the sorting options
        sortingOptionsAdapter = ReleaseSortingOptionsAdapter(::onSort, sortingOptionsStateHandler, 2131689475)

        releaseAdapter = ReleaseVerticalAdapter(
            dateTimeFormatter = dateTimeFormatter,
            imageLoader = imageLoader,
            showReleaseTypes = featureRouter.isFilterEnabled,
            onItemClick = ::navigateToReleaseDetails
        )

        // View types are not isolated, so child adapters share view type ids. The list starts with
        // releaseAdapter alone; bindReleases adds or removes the sorting header.
        concatAdapter = ConcatAdapter(ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build(), releaseAdapter)

        binding?.run {
            btSettings.onClick { viewModel.handleSettings() }
            profileAvatar.onClick { viewModel.navigateToProfile() }

            myBooksTypeTabLayout.addOnTabSelectedListener(
                TabSelectionDispatcher(onSelected = FilterTabAction(this@MyBooksExpandedFragment))
            )

            // Starts on the placeholder adapter until bindRecentReleases gets data. Change
            // animations are off so the full-range refresh in bindActivePlaybackItem does not
            // crossfade every row.
            rvRecentReleases.run {
                adapter = recentReleasePlaceholderAdapter
                addItemDecoration(HorizontalMarginItemDecoration(requireContext(), R.dimen.global_gutter, false, false))
                (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            }
            rvReleases.run {
                adapter = concatAdapter
                addItemDecoration(SeparatorDecoration(requireContext(), R.layout.button_item))
                (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            }
        }
    }

    override fun observeState() {
        observe(viewModel.navContainerState, ::handleActiveContainer)
        observe(viewModel.releaseGroups, ::bindRecentReleases)
        observe(viewModel.releasesData, ::bindReleases)
        observe(viewModel.featureEnabled, ::bindCredits)
        observe(viewModel.loadingState, ::bindDataProgress)
        // A navigation event empties the vertical list.
        observe(viewModel.navigateEvents) { releaseAdapter.submitList(null) }

        observe(viewModel.recentReleases, ::bindActivePlaybackItem)
        observe(viewModel.featuredRelease, ::bindUserProfile)
        observe(viewModel.refreshEvents) { showLoginDialog() }
        observe(viewModel.playReleaseEvent, ::showStreamOnlyOnWifiDialog)
        observe(viewModel.loginRequiredEvent) { showOfflineAccessErrorDialog() }
        observe(viewModel.meteredNetworkEvent) { showOnlineAccessErrorDialog() }

        observe(viewModel.resultData, ::handleErrorEvent)
    }

    private fun navigateToReleaseDetails(releaseId: String) {
        viewModel.navigateToReleaseDetails(releaseId)
    }

    private fun performReleaseAction(release: ReleaseBundle) {
        viewModel.toggleOrPlayRelease(release.release.id, release.release.type)
    }

    private fun onSort(sortType: ReleaseSortType) {
        // Stored in the view model's SavedStateHandle under "sort_type", so the choice outlives
        // process death.
        viewModel.savedStateHandle["sort_type"] = sortType
    }

    private fun showStreamOnlyOnWifiDialog(releaseId: String) {
        showStreamOnlyOnWifiDialog(args = bundleOf("release_id" to releaseId))
    }

    private fun handleActiveContainer(selectedRouterName: String?) {
        // Only the "My Books" container triggers loading; null and any other name do nothing.
        if (selectedRouterName == "My Books") {
            viewModel.run {
                // Only start a new refresh when none is running
                if (job?.isActive != true) {
                    // A load starts only when job is null or already finished. The job runs on the
                    // IO dispatcher in the view model's scope, so a configuration change does not
                    // cancel it.
                    job = viewModelScope.launch(Dispatchers.IO) { fetchData(this@run) }
                }
            }
        }
    }

    /**
     * An empty list puts the spacer placeholder back. setAdapterIfChanged keeps the current
     * adapter when it is already attached, which avoids a reset on every update.
     */
    private fun bindRecentReleases(groups: List<ReleaseBundle>) {
        binding?.run {
            if (groups.isEmpty()) {
                rvRecentReleases.setAdapterIfChanged(recentReleasePlaceholderAdapter)
            } else {
                rvRecentReleases.setAdapterIfChanged(recentReleaseAdapter)
                recentReleaseAdapter.submitList(groups)
            }
        }
    }

    /**
     * An empty list shows the placeholder view filled from groups.placeholder and drops the
     * sorting header. A non-empty list puts the header at position 0, and the contains check keeps
     * it from being added twice. The list is submitted in both cases, so an empty result also
     * clears rows.
     */
    private fun bindReleases(groups: ReleaseCollectionViewData) {
        val list = groups.releases
        val showPlaceholder = list.isEmpty()

        binding?.run {
            // The placeholder binding field is nullable, so this layout variant may not have it.
            placeholder?.setVisible(showPlaceholder)
        }
        if (showPlaceholder) {
            binding?.run {
                placeholder?.run {
                    groups.placeholder.run {
                        setIcon(icon)
                        setTitle(title)
                        setSubtitle(subtitle)
                    }
                }
            }
            concatAdapter.removeAdapter(sortingOptionsAdapter)
        } else {
            if (concatAdapter.adapters.contains(sortingOptionsAdapter).not()) {
                concatAdapter.addAdapter(0, sortingOptionsAdapter)
            }
        }

        releaseAdapter.submitList(list.map { it.release })
    }

    private fun bindCredits(credits: Int?) {
        binding?.run {
            // A null credit count hides the view; 5 is shown as "5".
            tvCredits?.setTextOrGone(credits?.toString())
        }
    }

    private fun bindDataProgress(inProgress: Boolean) {
        binding?.run {
            dataProgress?.setProgressBarVisible(inProgress)
        }
    }

    /**
     * Every row is rebound because any of them may have been active before or be active now.
     */
    private fun bindActivePlaybackItem(activePlaybackItem: ReleaseState) {
        recentReleaseAdapter.run {
            this.activeRelease = activePlaybackItem
            notifyItemRangeChanged(0, itemCount)
        }
    }

    private fun bindUserProfile(profileViewData: ProfileViewData?) {
        binding?.run {
            // Settings and the avatar are mutually exclusive: the button shows with no profile,
            // and the avatar shows with one.
            btSettings.setVisible(profileViewData == null)
            profileAvatar.run {
                if (profileViewData != null) {
                    show()

                    with(profileViewData) {
                        bindAvatar(imageLoader, avatar?.image, username, background)
                    }
                } else {
                    hide()
                }
            }
        }
    }

    private fun handleErrorEvent(error: ViewError) {
        showError(error)
    }

    companion object {
        /**
         * The class's fully qualified name.
         */
        val TAG: String = MyBooksExpandedFragment::class.java.name

        /**
         * Fixed orderings of release types and filters, visible within the module.
         */
        internal val RELEASE_TYPES = arrayOf(ReleaseType.NONE, ReleaseType.AUDIO_BOOK, ReleaseType.E_BOOK)
        internal val FILTER_TYPES = arrayOf(ReleaseFilter.ALL, ReleaseFilter.MyBooks, ReleaseFilter.Series, ReleaseFilter.MyMusic)
    }
}
