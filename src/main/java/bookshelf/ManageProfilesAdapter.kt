package bookshelf

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import app.dialog.ActionDialogFragment
import no.rensavo.R

/**
 * The bookshelf toolbar's menu: edit opens the name field and the remove buttons, save renames the
 * shelf, cancel leaves edit mode with the name as stored, delete asks first ([BookshelfFragment]
 * deletes on the dialog's positive answer).
 */
internal class ManageProfilesAdapter(
    private val fragment: BookshelfFragment,
    private val bookshelf: ReleaseGroupBundleViewData,
) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean = with(fragment) {
        when (item.itemId) {
            R.id.bookshelf_menu_edit_toggle -> {
                bookshelfEditStateHandler.inEditMode = true
                viewModel.savedState[BookshelfFragment.KEY_EDIT_MODE] = true
                refreshBookshelfUi()
            }
            R.id.bookshelf_menu_save_bookshelf -> saveBookshelf()
            R.id.bookshelf_menu_cancel_edit -> {
                viewModel.savedState[BookshelfFragment.KEY_EDIT_MODE] = false
                view?.findViewById<android.widget.EditText>(R.id.et_bookshelf_name)?.setText(bookshelf.title)
                viewModel.updatedName.value = null
                viewModel.backEvent.value = Unit
            }
            R.id.bookshelf_menu_delete_bookshelf -> ActionDialogFragment.ActionDialogBuilder(requireContext()).run {
                setTitle(R.string.bookshelf_delete_title)
                setMessage(R.string.bookshelf_delete_message)
                setPositiveText(R.string.bookshelf_delete)
                setNegativeText(R.string.action_cancel)
                show(parentFragmentManager, BookshelfFragment.REQUEST_DELETE_BOOKSHELF)
            }
            else -> return false
        }
        true
    }
}
