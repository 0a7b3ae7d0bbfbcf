/*
 * A fragment that shows one bookshelf's releases in a list and lets the user rename the shelf in
 * an edit mode, change the sort order, filter by release type and confirm deletion through a
 * dialog result. The list is a ConcatAdapter holding the editable release adapter and, only while
 * the shelf has releases, a sorting-options header at position 0. The edit-mode flag lives in
 * BookshelfEditStateHandler: onCreate restores it and onSaveInstanceState stores it along with the
 * sorting state, and refreshBookshelfUi applies it to the adapter, name field and menu. The
 * observers call into the adapters that setupViews assigns.
 */
package bookshelf

import android.os.Bundle
import android.text.InputType
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.ConcatAdapter
import app.livedata.triggerUpdate
import dagger.hilt.android.AndroidEntryPoint
import delegates.autoCleared
import extensions.onTextChanged
import extensions.visible as toggleVisibility
import app.config.FeatureFlags as FeatureRouter
import app.imageload.DateFormatter as DateTimeFormatter
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import no.rensavo.R
import no.rensavo.databinding.FragmentBookshelfBinding
import app.dialog.ActionDialogFragment
import no.rensavo.presentation.common.recyclerview.ReleaseSortingOptionsAdapter
import app.recycler.SeparatorDecoration
import app.recycler.addAdapter
import no.rensavo.presentation.common.view.setAppBarLiftable
import no.rensavo.presentation.common.view.setOnEditorAction
import editable.collection.CollectionAdapter as EditableReleaseCollectionAdapter
import ui.lifecycle.observe
import app.sorting.ReleaseSortingOptionsStateHandler as SavedStateHandler
import ui.common.hideKeyboard
import viewbinding.fragmentViewBinding as viewBinding

@AndroidEntryPoint
class BookshelfFragment : BookshelfBaseFragment() {

    internal val viewModel: BookshelfViewModel by viewModels()
    private val binding: FragmentBookshelfBinding? by viewBinding(FragmentBookshelfBinding::bind)

    private var concatAdapter: ConcatAdapter by autoCleared()
    private var editableReleaseAdapter: EditableReleaseCollectionAdapter by autoCleared()
    private var sortingOptionsAdapter: ReleaseSortingOptionsAdapter by autoCleared()
    @Inject lateinit var sortingOptionsStateHandler: SavedStateHandler

    @Inject lateinit var featureRouter: FeatureRouter
    @Inject lateinit var bookshelfEditStateHandler: BookshelfEditStateHandler
    @Inject lateinit var dateTimeFormatter: DateTimeFormatter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sortingOptionsStateHandler.restoreState(savedInstanceState)
        // The flag is false on first creation, when the bundle is null, and when the key is
        // missing.
        bookshelfEditStateHandler.inEditMode = savedInstanceState?.getBoolean(KEY_EDIT_MODE, false) ?: false
    }

    override fun onStart() {
        super.onStart()
        hideKeyboard()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        sortingOptionsStateHandler.saveState(outState)
        outState.putBoolean(KEY_EDIT_MODE, bookshelfEditStateHandler.inEditMode)
    }

    override fun onViewCreated() {
        // Only a positive button in the delete-confirmation dialog deletes the shelf; any other
        // action is ignored.
        setFragmentResultListener(REQUEST_DELETE_BOOKSHELF) { _, result ->
            val action = result.get(KEY_BUTTON_ACTION) as ActionDialogFragment.ButtonAction
            action.ifPositive { viewModel.deleteBookshelf() }
        }
    }

    override fun setupViews() {
        sortingOptionsAdapter = ReleaseSortingOptionsAdapter(viewModel::switchSortOrder, sortingOptionsStateHandler, R.menu.menu_sort_bookshelf)
        editableReleaseAdapter = EditableReleaseCollectionAdapter(
            dateTimeFormatter,
            imageLoader,
            featureRouter.isInStoryEnabled,
            viewModel::navigateToReleaseDetails,
            viewModel::removeFromBookshelf
        )
        // Without isolated view types, the nested adapters' own view type values are used as they
        // are, so the header and release rows must not return the same type.
        concatAdapter = ConcatAdapter(
            ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build(),
            editableReleaseAdapter
        )

        // If the view binding is gone, setup stops here, after the adapters have already been
        // created.
        with(binding ?: return) {
            toolbar.setNavigationOnClickListener(BookshelfClickListener(this@BookshelfFragment))
            with(rvBookshelf) {
                // No item animator, so the whole-range notify in refreshBookshelfUi redraws the
                // rows without animating them.
                itemAnimator = null
                adapter = concatAdapter
                addItemDecoration(SeparatorDecoration(requireContext(), R.drawable.separator_bookshelf))
            }
            releaseFilter.setReleaseTypeSelectedListener { viewModel.savedState["filter_type"] = it }
            with(etBookshelfName) {
                // Multi-line input with no horizontal scrolling, so a long name wraps onto extra
                // lines.
                inputType = InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_AUTO_CORRECT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                setHorizontallyScrolling(false)
                maxLines = Int.MAX_VALUE
                // Every edit clears the empty-name error, keeps the text in saved state and feeds
                // updatedName, which saveBookshelf reads.
                onTextChanged { text ->
                    tilBookshelfName.error = null
                    viewModel.savedState["updated_name"] = text
                    viewModel.updatedName.value = text
                }
                setOnEditorAction { saveBookshelf() }
                setSelection(length()) // puts cursor at end of bookshelf title string
            }
        }
    }

    override fun observeViewModel() {
        // distinctUntilChanged rebuilds the filter chips only when the release data actually
        // changes.
        observe(viewModel.releasesLive.distinctUntilChanged()) {
            binding?.releaseFilter?.setFilters(it)
        }
        observe(viewModel.bookshelfLive, ::bindBookshelf)
        observe(viewModel.editModeLive, ::bindContentProgress)
        observe(viewModel.resultData, ::handleErrorEvent)
        // exitEvent fires when a save is attempted with a blank name.
        observe(viewModel.exitEvent) {
            binding?.tilBookshelfName?.error = getString(R.string.error_empty_field)
        }
        // backEvent fires after a valid save; it leaves edit mode and redraws the edit-dependent
        // UI.
        observe(viewModel.backEvent) {
            bookshelfEditStateHandler.inEditMode = false
            refreshBookshelfUi()
        }
    }

    private fun bindBookshelf(bookshelf: ReleaseGroupBundleViewData) {
        val isEmpty = bookshelf.releases.isEmpty()
        binding?.run {
            refreshBookshelfUi()
            placeholderBookshelf.toggleVisibility(isEmpty)
            rvBookshelf.toggleVisibility(!isEmpty)
            // The field is filled only while it is empty, so a later emission does not overwrite a
            // name the user is typing.
            if (etBookshelfName.text.isNullOrEmpty()) {
                etBookshelfName.setText(bookshelf.title)
            }
            appbar.setAppBarLiftable(!isEmpty)
            if (isEmpty) appbar.setExpanded(true, true)
            tvBookshelfTitle.text = bookshelf.title

            toolbar.setOnMenuItemClickListener(ManageProfilesAdapter(this@BookshelfFragment, bookshelf))
        }

        // With 3 releases the list is the sorting header followed by 3 rows; with 0 releases the
        // header is removed and the placeholder is shown.
        if (isEmpty) concatAdapter.removeAdapter(sortingOptionsAdapter) else concatAdapter.addAdapter(sortingOptionsAdapter, 0)
        editableReleaseAdapter.submitList(bookshelf.releases)
    }

    private fun bindContentProgress(isLoading: Boolean) {
        binding?.run {
            pbDataLoading.isVisible = isLoading
            // The edit menu group stays disabled while loading is shown.
            toolbar.menu.setGroupEnabled(R.id.bookshelf_menu_edit_group, !isLoading)
        }
    }

    internal fun refreshBookshelfUi() {
        editableReleaseAdapter.apply {
            // The edit-mode flag goes to hasItems, and a null-payload notify over every position
            // rebinds all rows so they pick it up.
            hasItems = bookshelfEditStateHandler.inEditMode
            notifyItemRangeChanged(0, itemCount, null)
        }
        binding?.run {
            tilBookshelfName.isVisible = bookshelfEditStateHandler.inEditMode
            tvBookshelfTitle.isGone = bookshelfEditStateHandler.inEditMode
            toolbar.menu.run {
                findItem(R.id.bookshelf_menu_edit_toggle).isVisible = !bookshelfEditStateHandler.inEditMode
                findItem(R.id.bookshelf_menu_save_bookshelf).isVisible = bookshelfEditStateHandler.inEditMode
                findItem(R.id.bookshelf_menu_cancel_edit).isVisible = bookshelfEditStateHandler.inEditMode
            }
        }
    }

    internal fun saveBookshelf() {
        val newName: String? = viewModel.updatedName.value
        // The trimmed check decides validity: "  " triggers exitEvent, while "Sci-fi " passes and
        // is renamed with its untrimmed text.
        if (newName != null && newName.trim().isNotBlank()) {
            viewModel.savedState[KEY_EDIT_MODE] = false
            viewModel.backEvent.triggerUpdate()
            // The rename runs on the IO dispatcher in viewModelScope, so it is not tied to this
            // fragment's view.
            viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.renameBookshelf(newName) }
        } else {
            viewModel.exitEvent.triggerUpdate()
        }
        hideKeyboard()
    }

    /**
     * KEY_EDIT_MODE is used both as a Bundle key and as a saved-state key on the view model.
     */
    companion object {
        internal const val KEY_EDIT_MODE = "in_edit_mode"
        internal const val REQUEST_DELETE_BOOKSHELF = "delete_bookshelf"
        private const val KEY_BUTTON_ACTION = "button_action"
    }
}
