/*
 * Shows a release's bookmarks in a list and routes taps, deletions, loading, errors and dialogs
 * between the views and BookmarksViewModel. setupView builds the adapter and wires the toolbar,
 * edit checkbox and list. observeState hands each view-model stream to a binding or dialog method.
 * When the view model emits a bookmark id on trackEvent, the fragment shows the stream-on-Wi-Fi
 * dialog with that id in its arguments. registerResultListeners reads the id back from a positive
 * answer and passes it to confirmStreamOnMeteredNetwork.
 */
package bookmarks

import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import delegates.autoCleared
import dagger.hilt.android.AndroidEntryPoint
import app.imageload.DateFormatter
import app.recycler.LineDecoration
import ui.common.showOfflineAccessErrorDialog
import ui.common.showOnlineAccessErrorDialog
import ui.common.showStreamOnlyOnWifiDialog
import ui.lifecycle.observe
import javax.inject.Inject
import app.intent.ArgumentDestination
import app.intent.ReleasePositionScreen
import no.rensavo.R
import app.media.model.Bookmark
import app.media.model.PlaybackPosition
import no.rensavo.databinding.FragmentBookmarksBinding
import app.dialog.ActionDialogFragment
import no.rensavo.presentation.common.error.ViewError
import no.rensavo.presentation.common.view.setAppBarLiftable
import no.rensavo.presentation.common.view.setFadeVisible
import app.viewdata.ReaderInitialPosition
import androidx.fragment.app.setFragmentResultListener
import time.TimeFormatter
import viewbinding.fragmentViewBinding
import app.view.setVisible

@AndroidEntryPoint
class BookmarksFragment : BaseFragment() {

    @Inject
    lateinit var durationFormatter: TimeFormatter

    @Inject
    lateinit var dateTimeFormatter: DateFormatter

    internal val viewModel by viewModels<BookmarksViewModel>()

    private val binding by fragmentViewBinding(FragmentBookmarksBinding::bind)

    /**
     * Assigned in setupView; bindBookmarks uses it outside the binding null check, so it must be
     * set before the bookmarks stream delivers a list.
     */
    internal var bookmarksAdapter: BookmarkAdapter by autoCleared()

    override fun registerResultListeners() {
        // The request key and the bundle keys must match those used by the dialog, or the result
        // never arrives here.
        setFragmentResultListener(STREAM_ONLY_ON_WIFI_DIALOG) { _, result ->
            (result.get(ARG_BUTTON_ACTION) as ActionDialogFragment.ButtonAction)
                .ifPositive {
                    // requireNotNull throws if a positive result comes back without the bookmark
                    // id under ARG_BOOKMARK_ID, the key set in showStreamOnlyOnWifiDialog.
                    val bookmarkId = requireNotNull(it?.getString(ARG_BOOKMARK_ID))
                    viewModel.confirmStreamOnMeteredNetwork(bookmarkId)
                }
        }
    }

    override fun setupView() {
        bookmarksAdapter = BookmarkAdapter(
            progressFormatter = durationFormatter,
            dateFormatter = dateTimeFormatter,
            onItemClick = ::onBookmarkSelected,
            onLinkClick = ::deleteBookmark
        )
        // When the binding is null, no views are wired, but the adapter created above still
        // exists.
        binding?.run {
            ivBookmarksBack.setNavigationOnClickListener(BookmarksClickListener(this@BookmarksFragment))
            ivBookmarksBack.title = arguments?.getString(ARG_TITLE)
            cbBookmarksEdit.setOnCheckedChangeListener(ToggleCheckedListener(this, this@BookmarksFragment))
            rvBookmarks.adapter = bookmarksAdapter
            rvBookmarks.addItemDecoration(LineDecoration(requireContext()))
        }
    }

    /**
     * Each view-model stream is paired with one handler; the last two only show a dialog and
     * ignore the emitted value.
     */
    override fun observeState() = with(viewModel) {
        observe(bookmarks, ::bindBookmarks)
        observe(resultData, ::handleErrorEvent)
        observe(loading, ::bindLoadingState)
        observe(trackEvent, ::showStreamOnlyOnWifiDialog)
        observe(dismissEvent) { showOfflineAccessErrorDialog() }
        observe(meteredWarningEvent) { showOnlineAccessErrorDialog() }
    }

    private fun onBookmarkSelected(bookmark: Bookmark) {
        with(viewModel) {
            // Playback bookmarks are handed to the view model to start playing. Reader bookmarks
            // navigate straight to the release screen, passing the stored selector and ratio as
            // the start position and the view model's releaseId.
            when (val position = bookmark.position) {
                is PlaybackPosition.PlaybackPosition -> playFromBookmark(bookmark)
                is PlaybackPosition.ReaderPosition -> router.navigate(
                    ArgumentDestination(
                        screen = ReleasePositionScreen(
                            releaseId = releaseId,
                            initialPosition = ReaderInitialPosition(
                                readerPositionSelector = position.readerPositionSelector,
                                readerPositionRatio = position.readerPositionRatio
                            )
                        )
                    )
                )
            }
        }
    }

    private fun deleteBookmark(bookmarkId: String) = viewModel.deleteBookmark(bookmarkId)

    private fun bindBookmarks(bookmarks: List<Bookmark>) {
        binding?.run {
            // With an empty list, the placeholder is shown and the checkbox, title and list are
            // hidden. With three bookmarks it is the other way round, and the title uses the
            // plural form for 3.
            val empty = bookmarks.isEmpty()
            placeholderBookmarks.setVisible(empty)
            cbBookmarksEdit.setVisible(!empty)
            tvBookmarksTitle.setVisible(!empty)
            tvBookmarksTitle.text = resources.getQuantityString(R.plurals.bookmarksDescription, bookmarks.size, bookmarks.size)
            rvBookmarks.setVisible(!empty)
            bookmarksAppbar.setAppBarLiftable(!empty)
            // Reset edit mode when there are no bookmarks
            if (empty) {
                // Setting this while the box is checked runs its change listener, which leaves
                // edit mode; re-expanding the app bar keeps the placeholder in view.
                cbBookmarksEdit.isChecked = false
                bookmarksAppbar.setExpanded(true, true)
            }
        }
        // An empty list is submitted too, so the adapter drops rows that were there before.
        bookmarksAdapter.submitList(bookmarks)
    }

    private fun handleErrorEvent(error: ViewError) {
        showError(error)
    }

    private fun bindLoadingState(isLoading: Boolean) {
        binding?.run {
            // The indicator is nullable in the binding, so a layout without it skips the fade.
            progressIndicator?.setFadeVisible(isLoading)
        }
    }

    private fun showStreamOnlyOnWifiDialog(bookmarkId: String) {
        // The bookmark id goes into the dialog arguments so the positive result can name the
        // bookmark to stream.
        showStreamOnlyOnWifiDialog(args = bundleOf(ARG_BOOKMARK_ID to bookmarkId))
    }

    companion object {
        private const val ARG_BOOKMARK_ID = "bookmark_id"
        private const val ARG_TITLE = "release_title"
        private const val ARG_BUTTON_ACTION = "button_action"
        private const val STREAM_ONLY_ON_WIFI_DIALOG = "stream_only_on_wifi_dialog"
    }
}
