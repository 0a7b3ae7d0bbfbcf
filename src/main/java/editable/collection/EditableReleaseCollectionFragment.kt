/*
 * Shows one of the user's release collections, chosen by the "editable_release_type" argument, in
 * a RecyclerView fed by a ConcatAdapter that holds the release list plus a sorting header. Sort
 * and filter choices go into viewModel.savedState under "sort_type" and "filter_type", and the
 * view model's streams bring back items, loading, filter options and errors through observeState.
 * Removals in edit mode go to the view model's matching remove call, launched on viewModelScope.
 * The sorting handler's state is restored in onCreate and saved in onSaveInstanceState, so it
 * survives recreation of the fragment.
 */
package editable.collection

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.ConcatAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import ui.navigationTransitionInfo
import ui.common.requireArgument
import dagger.hilt.android.AndroidEntryPoint
import app.config.FeatureFlags
import ui.common.withArguments
import delegates.autoCleared
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.intent.RequestFactory
import no.rensavo.R
import no.rensavo.core.common.model.ReleaseSortType
import no.rensavo.databinding.FragmentEditableReleaseCollectionBinding
import no.rensavo.presentation.common.error.ViewError
import no.rensavo.presentation.common.recyclerview.ReleaseSortingOptionsAdapter
import app.media.model.ReleaseBundle
import app.recycler.SeparatorDecoration
import no.rensavo.presentation.common.view.setAppBarLiftable
import no.rensavo.presentation.common.view.setProgressBarVisible
import app.profiles.ProfileViewData
import ui.lifecycle.observe as flowOf
import releases.ReleaseCollectionType
import app.sorting.ReleaseSortingOptionsStateHandler
import navigation.transition.TransitionInfo
import app.imageload.DateFormatter
import viewbinding.fragmentViewBinding
import app.view.hide as gone
import app.view.setOnClick as clicked
import app.view.setVisible as isVisible

@AndroidEntryPoint
class EditableReleaseCollectionFragment : EditableReleaseCollectionBaseFragment() {

    @Inject
    lateinit var sortingOptionsStateHandler: ReleaseSortingOptionsStateHandler

    @Inject
    lateinit var dateTimeFormatter: DateFormatter

    @Inject
    lateinit var featureRouter: FeatureFlags

    internal val viewModel: EditableReleaseCollectionViewModel by viewModels()
    private val binding: FragmentEditableReleaseCollectionBinding? by fragmentViewBinding(
        FragmentEditableReleaseCollectionBinding::bind
    )
    /**
     * Read from the arguments that newInstance writes, so a fragment built another way has no
     * value under this key.
     */
    private val editableReleaseType: EditableReleaseType by lazy {
        requireArgument("editable_release_type")
    }
    private val isRootScreen: Boolean by lazy { requireArgument("is_root_screen") }

    /**
     * These three adapters are created anew in each initViews call rather than at construction.
     */
    internal var editableReleaseAdapter: CollectionAdapter by autoCleared()
    private var sortingOptionsAdapter: ReleaseSortingOptionsAdapter by autoCleared()
    private var concatAdapter: ConcatAdapter by autoCleared()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the same handler instance that initViews passes to the sorting adapter, so a
        // restored sort choice reaches the header.
        sortingOptionsStateHandler.restoreState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Writes the sorting state into the bundle that onCreate reads back after recreation.
        sortingOptionsStateHandler.saveState(outState)
    }

    override fun initViews() {
        // On a root screen there is nothing to go back to, so the toolbar's navigation icon is
        // removed.
        if (isRootScreen) {
            binding?.toolbar?.navigationIcon = null
        }

        sortingOptionsAdapter = ReleaseSortingOptionsAdapter(
            ::onSort,
            sortingOptionsStateHandler,
            R.menu.menu_sort_editable_collection
        )

        editableReleaseAdapter = CollectionAdapter(
            formatter = dateTimeFormatter,
            imageLoader = imageLoader,
            showReleaseType = featureRouter.isInStoryEnabled,
            onReleaseClick = ::navigateToReleaseDetails,
            onReleaseAction = ::removeFromCollection
        )

        // With isolated view types off, the child adapters share one view type space, so the
        // sorting header's types and the release list's types must not collide. The list starts
        // with only the release adapter, and bindReleases adds the header.
        concatAdapter = ConcatAdapter(
            ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build(),
            editableReleaseAdapter
        )

        binding?.apply {
            profileAvatar.clicked {
                viewModel.navigator.navigate(RequestFactory.profileRequest())
            }

            filter.setReleaseTypeSelectedListener {
                // Stored in the same savedState map that onSort writes, so the view model reads
                // the sort and the filter from one place.
                viewModel.savedState["filter_type"] = it
            }

            toolbar.setNavigationOnClickListener { activity?.onBackPressed() }

            checkboxEdit.setOnCheckedChangeListener { button, checked ->
                ToggleChangeListener(editToggle, this@EditableReleaseCollectionFragment).onCheckedChanged(button, checked)
                // The app bar's lift behaviour follows the checked state only while the checkbox
                // itself is not visible. In every case the bar is then expanded with animation.
                if (checkboxEdit.visibility != View.VISIBLE) {
                    appbar.setAppBarLiftable(checked)
                }
                appbar.setExpanded(true, true)
            }

            // Each release type picks a title and a collection type. For example, FAVORITE gives
            // the favorites title and ReleaseCollectionType.FAVORITE, whose icon, title and
            // subtitle fill the empty-state placeholder below.
            val (titleResId, releaseCollectionType) = when (editableReleaseType) {
                EditableReleaseType.WISHLIST ->
                    R.string.collection_wishlist_title to ReleaseCollectionType.WISHLIST
                EditableReleaseType.FAVORITE ->
                    R.string.collection_favorites_title to ReleaseCollectionType.FAVORITE
                EditableReleaseType.FINISHED ->
                    R.string.collection_finished_title to ReleaseCollectionType.FINISHED
                EditableReleaseType.DOWNLOADED ->
                    R.string.my_books_section_downloaded to ReleaseCollectionType.DOWNLOADED
                EditableReleaseType.REVIEWED ->
                    R.string.my_books_section_reviewed to ReleaseCollectionType.REVIEWED
            }
            title.setText(titleResId)
            // Downloaded and reviewed, the types after FINISHED, have nothing to remove: no edit mode.
            editToggle.root.isVisible(editableReleaseType < EditableReleaseType.DOWNLOADED)
            placeholderCollection.setIcon(releaseCollectionType.iconRes)
            placeholderCollection.setTitle(releaseCollectionType.titleRes)
            placeholderCollection.setSubtitle(releaseCollectionType.subtitleRes)

            recycler.apply {
                adapter = concatAdapter
                addItemDecoration(
                    SeparatorDecoration(
                        requireContext(),
                        *listOf(R.color.art_separator).toIntArray()
                    )
                )
                // With no item animator, list updates from submitList are drawn without change
                // animations.
                itemAnimator = null
            }
        }
    }

    override fun observeState() {

        // The navigation state and the profile avatar are only observed on the root screen, the
        // same case where the toolbar loses its back icon.
        if (isRootScreen) {
            flowOf(viewModel.navState, ::handleActiveContainer)

            flowOf(viewModel.selectedRelease, ::bindUserProfile)
        }

        flowOf(viewModel.releaseItems, ::bindReleases)

        flowOf(viewModel.loading, ::bindLoadingState)

        // distinctUntilChanged passes a new value only when it differs from the previous one, so
        // the filter view is not reset with identical options.
        flowOf(viewModel.releaseUpdates.distinctUntilChanged()) {
            binding?.filter?.setFilters(it)
        }

        flowOf(viewModel.resultData, ::handleErrorEvent)
    }

    private fun onSort(sortType: ReleaseSortType) {
        viewModel.savedState["sort_type"] = sortType
    }

    private fun navigateToReleaseDetails(releaseId: String) {
        viewModel.navigator.push(RequestFactory.release(releaseId))
    }

    // Reloads the collection whenever the wishlist container becomes the active one.
    private fun handleActiveContainer(currentNavigationItem: String?) {
        if (currentNavigationItem == "Wishlist") {
            viewModel.launchIfNotActive(viewModel.refreshState) {
                viewModel.fetchWishlist()
            }
        }
    }

    private fun bindUserProfile(profile: ProfileViewData?) {
        // Nothing is bound while there is no view binding.
        val avatarView = binding?.profileAvatar ?: return
        if (profile != null) {
            avatarView.isVisible(true)
            avatarView.bindAvatar(
                imageLoader,
                profile.avatar?.image,
                profile.username,
                profile.background
            )
        } else {
            avatarView.gone()
        }
    }

    /**
     * An empty list removes the sort header, unchecks edit mode, expands the app bar and shows the
     * placeholder. A non-empty list puts the header back at position 0. For example, three items
     * then an empty list then two items gives header, no header, header again, and the contains
     * check keeps it from being added twice.
     */
    private fun bindReleases(userReleasesData: List<ReleaseBundle>) {
        val isCollectionEmpty = userReleasesData.isEmpty()
        binding?.apply {
            appbar.setAppBarLiftable(!isCollectionEmpty)
            if (isCollectionEmpty) {
                concatAdapter.removeAdapter(sortingOptionsAdapter)
                checkboxEdit.isChecked = false
                appbar.setExpanded(true, true)
            } else {
                concatAdapter.apply {
                    if (!adapters.contains(sortingOptionsAdapter)) {
                        addAdapter(0, sortingOptionsAdapter)
                    }
                }
            }

            placeholderCollection.isVisible(isCollectionEmpty)
            checkboxEdit.isVisible(!isCollectionEmpty)
            editToggle.label.isVisible(!isCollectionEmpty)
        }

        // Submitted even when empty, so the releases still on screen are cleared.
        editableReleaseAdapter.submitList(userReleasesData)
    }

    /**
     * Returns null instead of Unit when the binding is absent.
     */
    private fun bindLoadingState(loading: Boolean) = binding?.progress?.setProgressBarVisible(loading)

    private fun handleErrorEvent(errorEvent: ViewError) {
        showError(errorEvent)
    }

    private fun removeFromCollection(releaseId: String) {
        // Branches on the view model's releaseType rather than on this fragment's argument.
        when (viewModel.releaseType) {
            EditableReleaseType.WISHLIST ->
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.removeReleaseFromWishlist(
                        releaseId
                    )
                }
            EditableReleaseType.FAVORITE ->
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.removeReleaseFromFavorites(
                        releaseId
                    )
                }

            EditableReleaseType.FINISHED ->
                viewModel.viewModelScope.launch(SupervisorJob() + Dispatchers.IO) {
                    viewModel.removeReleaseFromFinished(
                        releaseId
                    )
                }
            // Downloaded and reviewed have no edit mode.
            EditableReleaseType.DOWNLOADED, EditableReleaseType.REVIEWED -> Unit
        }
    }

    companion object {

        /**
         * The fully qualified class name, which makes a distinct tag for this fragment.
         */
        val TAG: String = EditableReleaseCollectionFragment::class.java.name

        /**
         * The only place in this class that writes both argument keys that the lazy properties
         * require, and it also sets the navigation transition info.
         */
        fun newInstance(
            editableReleaseType: EditableReleaseType,
            isRootScreen: Boolean,
            transitionInfo: TransitionInfo
        ) = EditableReleaseCollectionFragment().apply {
            withArguments(
                "editable_release_type" to editableReleaseType,
                "is_root_screen" to isRootScreen
            )
            navigationTransitionInfo = transitionInfo
        }
    }
}
