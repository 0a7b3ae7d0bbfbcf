/*
 * Shows the "My Books" screen as one RecyclerView driven by a ConcatAdapter. That adapter starts
 * with the recent-releases adapter and the section list, and the bookshelf header plus either a
 * placeholder or the bookshelf list are appended once content arrives. View-model streams observed
 * in observeState feed counts, accessibility flags, releases and bookshelves into these adapters
 * and toggle the header controls. Loading runs on the IO dispatcher each time the navigation
 * container reports "My Books" and no earlier load job is still active. Scroll offsets kept by the
 * injected PositionOffsetStore are saved to and restored from the instance-state Bundle.
 */
package mybooks

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.ConcatAdapter
import delegates.autoCleared
import contextutils.getBooleanRes
import contextutils.getDimensionPixelSizeRes
import contextutils.getIntegerRes
import contextutils.getScreenWidth
import contextutils.getFloatRes
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.lifecycle.observe
import no.rensavo.R
import app.media.model.ReleaseBundle
import no.rensavo.databinding.FragmentMyBooksSectionedBinding
import app.dialog.ActionDialogFragment
import no.rensavo.presentation.common.model.SectionType
import app.recycler.PositionOffsetStore
import app.recycler.SectionHeaderAdapter
import app.recycler.addAdapter
import no.rensavo.presentation.common.view.setProgressBarVisible
import ui.common.showOfflineAccessErrorDialog
import ui.common.showOnlineAccessErrorDialog
import ui.common.showStreamOnlyOnWifiDialog
import viewbinding.fragmentViewBinding
import app.view.hide
import no.rensavo.presentation.common.view.setFadeVisible
import app.view.setOnClick
import app.view.setTextOrGone
import app.view.show

class MyBooksSectionedFragment : BaseMyBooksExpandedFragment() {

    private val binding by fragmentViewBinding(FragmentMyBooksSectionedBinding::bind)

    internal val viewModel: ContentViewModel by viewModels()

    @Inject
    lateinit var positionHandler: PositionOffsetStore

    private var screenContentAdapter by autoCleared<ConcatAdapter>()
    private var sectionItemAdapter by autoCleared<MyBooksSectionItemAdapter>()
    private var recentReleasesSectionAdapter by autoCleared<ItemListAdapter>()
    private var bookshelvesHeaderAdapter by autoCleared<SectionHeaderAdapter>()
    private var bookshelvesPlaceholderAdapter by autoCleared<PlaceholderAdapter>()
    private var bookshelvesAdapter by autoCleared<ReleaseGroupAdapter>()

    /**
     * Computed once on first access. On tablets it is a dimension resource in pixels. Otherwise it
     * is the screen width scaled by a float resource and truncated, e.g. 1080 px × 0.3 gives 324.
     */
    private val spanCount by lazy {
        requireContext().run {
            if (getBooleanRes(R.bool.is_tablet)) {
                getDimensionPixelSizeRes(R.dimen.my_books_spacing)
            } else {
                val screenWidth = getScreenWidth()
                val spanRatio = getFloatRes()
                (spanRatio * screenWidth).toInt()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads back the offsets written by saveState below, using the same Bundle keys.
        positionHandler.restoreState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        positionHandler.saveState(outState)
    }

    override fun onViewReady() {
        // Receives the result of the dialog shown for playReleaseEvent. A positive button hands
        // the result to ReleaseIdArgumentHandler, which pairs with the "release_id" argument put
        // into that dialog's bundle.
        setFragmentResultListener("stream_only_on_wifi_dialog") { _, result ->
            val action = result.get("button_action") as ActionDialogFragment.ButtonAction
            action.ifPositive(ReleaseIdArgumentHandler(this))
        }
    }

    override fun initViews() {
        val imageLoader = imageLoader
        val layoutInflater = layoutInflater
        // Copies into locals so the lazy span count and the inherited properties are read only
        // once while the adapters are built.
        val spanCount = spanCount

        // Tapping an item opens release details, and the item action goes through
        // performReleaseAction to toggle or play the release.
        val itemConfigurations = ItemListAdapter.ItemConfiguration(
            spanCount,
            viewModel::navigateToReleaseDetails,
            ::performReleaseAction,
        )
        recentReleasesSectionAdapter = ItemListAdapter(
            imageLoader,
            positionHandler,
            layoutInflater,
            itemConfigurations,
            requireContext().getIntegerRes(
                R.integer.my_books_header_section_has_content,
            ),
        )

        // Section taps are routed through onSectionSelected, which turns each shelf style into a
        // view-model navigation call.
        sectionItemAdapter = MyBooksSectionItemAdapter(layoutInflater, ::onSectionSelected)

        bookshelvesHeaderAdapter = SectionHeaderAdapter(
            SectionHeaderAdapter.HeaderPadding(
                resources.getDimensionPixelSize(R.dimen.my_books_bookshelves_header_padding_top),
                resources.getDimensionPixelSize(R.dimen.my_books_bookshelves_header_padding_bottom),
            ),
        ).apply {
            bold = true
            // Rebinds the single header row so the bold flag set just above takes effect on an
            // already created view holder.
            notifyItemChanged(0)
        }

        bookshelvesPlaceholderAdapter = PlaceholderAdapter(layoutInflater)

        bookshelvesAdapter = ReleaseGroupAdapter(
            layoutInflater,
            imageLoader,
            viewModel::navigateToBookshelfDetails,
        )

        // Only the two top sections are present at first; the bookshelf header, placeholder or
        // list are appended by the content observer.
        screenContentAdapter = ConcatAdapter(
            recentReleasesSectionAdapter,
            sectionItemAdapter,
        )

        binding?.apply {
            btSettings.setOnClick { viewModel.handleSettings() }
            profileAvatar.setOnClick { viewModel.handleSettings() }
            recycler.adapter = screenContentAdapter
            // Without an animator, the frequent notifyItemChanged calls redraw in place instead of
            // cross-fading.
            recycler.itemAnimator = null
        }
    }

    private fun performReleaseAction(releaseBundle: ReleaseBundle) {
        val release = releaseBundle.release
        viewModel.toggleOrPlayRelease(release.id, release.type)
    }

    private fun onSectionSelected(item: ShelfStyle) {
        when (item) {
            is ShelfStyle.ShelfStyleOne -> viewModel.handleBrowse(SectionType.BORROWED)
            is ShelfStyle.ShelfStyleTwo -> viewModel.handleBrowse(SectionType.DOWNLOADED)
            is ShelfStyle.ShelfStyleThree -> viewModel.openFavorites()
            is ShelfStyle.ShelfStyleSix -> viewModel.handleBrowse(SectionType.REVIEWED)
            is ShelfStyle.ShelfStyleFour -> viewModel.openFinished()
            is ShelfStyle.ShelfStyleFive -> {
                // Stream-only users get the purchase-token flow instead of the purchased-books
                // listing.
                when {
                    viewModel.isStreamOnly -> viewModel.handlePurchaseToken()
                    else -> viewModel.handleBrowse(SectionType.PURCHASED)
                }
            }
        }
    }

    override fun observeState() {
        // Reload the content when this tab becomes the active container
        observe(this, viewModel.navContainerState) { value ->
            if (value == "My Books") {
                val loadJob = viewModel.loadJob
                // True when no job exists yet or the last one has finished or been cancelled, so
                // repeated "My Books" emissions never start overlapping loads.
                if (loadJob?.isActive != true) {
                    viewModel.loadJob = viewModel.viewModelScope.launch(Dispatchers.IO) {
                        fetchData(viewModel)
                    }
                }
            }
        }

        // Each count stream updates one section's badge and each boolean stream sets one section's
        // accessibility, all through the section adapter.
        observe(this, viewModel.pageCount, sectionItemAdapter::submitBorrowedCount)
        observe(this, viewModel.unreadCount, sectionItemAdapter::submitFavoritesCount)
        observe(this, viewModel.draftCount, sectionItemAdapter::submitDownloadedCount)
        observe(this, viewModel.favoriteCount, sectionItemAdapter::submitFinishedCount)
        observe(this, viewModel.archivedCount, sectionItemAdapter::submitReviewedCount)
        observe(this, viewModel.hiddenCount, sectionItemAdapter::submitPurchasedCount)
        observe(this, viewModel.canEdit, sectionItemAdapter::submitBorrowedAccessibility)
        observe(this, viewModel.canShare, sectionItemAdapter::submitFavoritesAccessibility)
        observe(this, viewModel.canDelete, sectionItemAdapter::submitPurchasedAccessibility)
        observe(this, viewModel.releaseGroups) {
            recentReleasesSectionAdapter.items = it
            // The recent-releases adapter appears to render its list inside position 0, so that
            // row is rebound after the items change.
            recentReleasesSectionAdapter.notifyItemChanged(0)
        }
        observe(this, viewModel.featuredRelease) {
            binding?.apply {
                // The settings button fades in only while there is no featured release; otherwise
                // the avatar replaces it and is bound with that release's image, name and
                // background.
                btSettings.setFadeVisible(it == null)
                profileAvatar.run {
                    when (it) {
                        null -> hide()
                        else -> {
                            show()
                            bindAvatar(
                                imageLoader = imageLoader,
                                imagePayload = it.avatar?.image,
                                userName = it.username,
                                avatarPlaceholderDrawableRes = it.background,
                            )
                        }
                    }
                }
            }
        }
        observe(this, viewModel.recentReleases, recentReleasesSectionAdapter::submitActiveRelease)
        observe(this, viewModel.isBusy) {
            binding?.progressIndicator?.setProgressBarVisible(it)
        }
        observe(this, viewModel.content) {
            screenContentAdapter.run {
                // The header is appended before the placeholder or list, so it sits above
                // whichever bookshelf view is chosen.
                addAdapter(bookshelvesHeaderAdapter, null)

                if (it.isEmpty()) {
                    // ConcatAdapter.removeAdapter returns false when the adapter is absent, so
                    // removing the one not currently attached is harmless. An empty list swaps the
                    // bookshelf list for the placeholder, and a non-empty list does the reverse.
                    removeAdapter(bookshelvesAdapter)
                    addAdapter(bookshelvesPlaceholderAdapter, null)
                } else {
                    removeAdapter(bookshelvesPlaceholderAdapter)
                    addAdapter(bookshelvesAdapter, null)
                }
            }
            // Submitted even when the bookshelf list is detached, so it already holds current data
            // when it is added back.
            bookshelvesAdapter.submitList(it)
        }

        observe(this, viewModel.maxItems) {
            // A null value hides the credits text instead of showing "null".
            binding?.credits?.setTextOrGone(it?.toString())
        }

        observe(this, viewModel.resultData) {
            showError(it)
        }
        observe(this, viewModel.playReleaseEvent) {
            // The release id travels in the dialog arguments and comes back in the result handled
            // in onViewReady.
            showStreamOnlyOnWifiDialog(
                args = bundleOf("release_id" to it),
            )
        }
        observe(this, viewModel.loginRequiredEvent) {
            showOfflineAccessErrorDialog()
        }
        observe(this, viewModel.meteredNetworkEvent) {
            showOnlineAccessErrorDialog()
        }
    }

    companion object {

        @JvmField
        val TAG: String = MyBooksSectionedFragment::class.java.name
    }
}
