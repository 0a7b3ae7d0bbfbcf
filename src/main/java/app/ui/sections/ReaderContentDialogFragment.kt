/*
 * Shows a full-height bottom sheet with two tabs: a table of contents and a bookmark list, each
 * filled from view-model LiveData. Picking a contents entry, or a bookmark that holds a reader
 * position, sends its selector back under the key "selector" as a fragment result keyed by TAG,
 * then closes the sheet. The bookmark adapter's delete callback removes the bookmark on an IO
 * coroutine through the view model's repository. The edit checkbox switches the adapter's edit
 * mode, and the tab listener swaps which container is visible.
 */
package app.ui.sections

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.imageload.DateFormatter
import app.media.model.PlaybackPosition
import app.recycler.LineDecoration
import delegates.autoCleared
import bookmarks.BookmarkAdapter
import bookmarks.BookmarkContext
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.lifecycle.observe
import no.rensavo.R
import sdk.logging.logError
import app.ui.sections.TabSelectedListener
import ui.binding.DialogReaderContentBinding
import viewbinding.fragmentViewBinding
import app.view.fadeIn
import app.view.fadeOut
import app.view.hide
import views.visible

class ReaderContentDialogFragment : BaseBottomSheetDialogFragment() {

    override val layoutId: Int = R.layout.dialog_reader_content

    private val viewModel by viewModels<TocViewModel>()
    private val binding by fragmentViewBinding(DialogReaderContentBinding::bind)

    private var tocAdapter by autoCleared<TocAdapter>()
    private var bookmarksAdapter by autoCleared<BookmarkAdapter>()

    /**
     * Must be assigned before onViewCreated runs, because the bookmark adapter reads it there;
     * reading it unassigned throws.
     */
    lateinit var dateTimeFormatter: DateFormatter

    override fun onStart() {
        super.onStart()
        // Stretches the sheet container to full height; the null-safe chain does nothing if the
        // dialog or view is absent.
        dialog?.findViewById<View>(R.id.design_bottom_sheet)?.layoutParams?.height =
            ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun onViewCreated() {
        (dialog as? BottomSheetDialog)?.behavior?.run {
            // Opening expanded with skipCollapsed set means a downward drag hides the sheet rather
            // than leaving it at the peek height.
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
        }

        tocAdapter = TocAdapter { item ->
            val result = bundleOf("selector" to item.selector)
            // TAG is the request key, so a caller must listen with the same key to receive the
            // selector.
            setFragmentResult(TAG, result)
            dismiss()
        }

        bookmarksAdapter = BookmarkAdapter(
            dateFormatter = dateTimeFormatter,
            onItemClick = { item ->
                val selector = (item.position as? PlaybackPosition.ReaderPosition)?.readerPositionSelector
                if (selector != null) {
                    val result = bundleOf("selector" to selector)
                    setFragmentResult(TAG, result)
                    dismiss()
                } else {
                    logError {
                        "Unable to open release bookmark: selector is null ($item)"
                    }
                }
            },
            onLinkClick = { id ->
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    // Runs in the view model's scope, so the deletion continues even if the sheet
                    // is dismissed first.
                    viewModel.bookmarkRepository.deleteBookmark(id)
                }
            },
            bookmarkContext = BookmarkContext.MEDIA,
        )

        binding?.run {
            actionButton.setOnClickListener {
                dismissAllowingStateLoss()
            }

            cbBookmarksEdit.setOnCheckedChangeListener { view, _ ->
                bookmarksAdapter.setEditEnabled((view as CheckBox).isChecked)
            }

            primaryList.adapter = tocAdapter
            primaryList.addItemDecoration(LineDecoration(requireContext()))

            secondaryList.adapter = bookmarksAdapter

            tabs.addOnTabSelectedListener(tabSelectedListener)
        }
    }

    private val tabSelectedListener: TabSelectedListener by lazy {
        TabSelectedListener(null, {
            // Only tab positions 0 and 1 change visibility; any other selected tab leaves both
            // containers as they are.
            if (it.position == 0) {
                binding?.run {
                    containerToc.visible(true)
                    containerBookmarks.hide()
                }
            } else if (it.position == 1) {
                binding?.run {
                    containerToc.hide()
                    containerBookmarks.visible(true)
                }
            }
        }, 3)
    }

    override fun observeViewModel() {
        observe(viewModel.sections) { sections ->
            binding?.run {
                // A null list hides both the title and the placeholder, while an empty list hides
                // the title and shows the placeholder.
                tvTocTitle.visible(!sections.isNullOrEmpty())

                tocAdapter.submitList(sections)

                placeholderToc.visible(sections != null && sections.isEmpty())
            }
        }
        observe(viewModel.bookmarks) { items ->
            bookmarksAdapter.submitList(items)
            binding?.run {
                val isEmpty = items.isEmpty()
                placeholderBookmarks.visible(isEmpty)

                tvBookmarksTitle.visible(!isEmpty)
                // The count serves both as the plural quantity and as the format argument, so 1
                // picks the singular form and 3 the plural one.
                tvBookmarksTitle.text = resources.getQuantityString(
                    R.plurals.bookmark_count,
                    items.size,
                    items.size,
                )

                cbBookmarksEdit.visible(!isEmpty)
            }
        }
        // distinctUntilChanged stops a repeated identical loading value from restarting the fade.
        observe(viewModel.loading.distinctUntilChanged()) {
            binding?.progressBar?.run {
                if (it) {
                    fadeIn()
                } else {
                    fadeOut()
                }
            }
        }
    }

    companion object {
        /**
         * The fully qualified class name serves as the fragment result key.
         */
        val TAG: String = ReaderContentDialogFragment::class.java.name
    }
}
