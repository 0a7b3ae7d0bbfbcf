/*
 * Lets the user either pick an existing bookshelf from a list or type a name for a new one, then
 * reports the choice to the caller as a fragment result and dismisses. Tapping a list item sends
 * AddToExistingBookshelf straight away. A typed name goes through the view model instead: a
 * non-blank name is posted to searchQuery, whose observer sends AddToNewBookshelf, while a blank
 * name fires closeEvent, whose observer only shows an error. While isLoading is true, the name
 * field and create button are disabled and the progress bar is shown.
 */
package app.bookshelf.add

import androidx.core.os.bundleOf
import androidx.core.widget.doOnTextChanged
import androidx.fragment.app.setFragmentResult
import app.dialog.BaseActionDialog
import androidx.fragment.app.viewModels
import delegates.autoCleared
import ui.common.hideKeyboard
import ui.common.requireArgument
import app.livedata.triggerUpdate
import no.rensavo.R
import no.rensavo.databinding.DialogFragmentAddToBookshelfBinding
import no.rensavo.presentation.common.view.setOnEditorAction
import no.rensavo.presentation.common.view.setProgressBarVisible
import mybooks.ReleaseGroupCompactAdapter
import ui.lifecycle.observe
import viewbinding.fragmentViewBinding
import app.view.onClick
import app.view.setVisible

class AddToBookshelfDialog : BaseAddToBookshelfDialog() {

    override fun getLayoutId(): Int = R.layout.dialog_fragment_add_to_bookshelf
    private val binding by fragmentViewBinding(DialogFragmentAddToBookshelfBinding::bind)
    private val viewModel by viewModels<AddToBookshelfViewModel>()
    private var bookshelvesAdapter by autoCleared<ReleaseGroupCompactAdapter>()

    override fun bindViews() {
        bookshelvesAdapter = ReleaseGroupCompactAdapter(layoutInflater, imageLoader) {
            // The result key is the ARG_TAG argument, so the caller must listen under the same
            // string it passed in.
            setFragmentResult(
                requireArgument<String>(ARG_TAG),
                bundleOf(
                    RESULT to AddToBookshelfAction.AddToExistingBookshelf(it)
                )
            )
            dismiss()
        }
        binding?.apply {
            btDismiss.onClick { dismiss() }
            rvBookshelves.adapter = bookshelvesAdapter

            // Removes the blank-name error as soon as the user edits the text again.
            etName.doOnTextChanged { _, _, _, _ -> tilName.error = null }
            // A blank name shows an error, any other name is trimmed and posted
            etName.setOnEditorAction {
                val text = etName.text.toString().trim()
                if (text.isBlank()) viewModel.closeEvent.triggerUpdate()
                else viewModel.searchQuery.postValue(text.trim())
            }
            ibNewBookshelf.onClick {
                clNewBookshelfContent.setVisible(true)
                clSelectBookshelfContent.setVisible(false)
                pbBookshelfCreating.setProgressBarVisible(false)
            }
            ibBack.onClick {
                // Clears the name so an old entry is not still there when the new-bookshelf panel
                // is reopened.
                etName.setText(null)
                hideKeyboard()
                clSelectBookshelfContent.setVisible(true)
                clNewBookshelfContent.setVisible(false)
            }
            btBookshelfCreate.onClick {
                // The text is not trimmed here, but isBlank ignores whitespace, so this matches
                // the editor action; for example, "  Fantasy " posts "Fantasy".
                val text = etName.text.toString()
                if (text.isBlank()) viewModel.closeEvent.triggerUpdate()
                else viewModel.searchQuery.postValue(text.trim())
            }
        }
    }

    override fun setupObservers() {
        observe(viewModel.bookshelves) { bookshelvesAdapter.submitList(it) }
        observe(viewModel.isLoading) { isLoading ->
            binding?.apply {
                val isEnabled = !isLoading
                btBookshelfCreate.isEnabled = isEnabled
                etName.isEnabled = isEnabled
                pbBookshelfCreating.setProgressBarVisible(isLoading)
            }
        }
        // The posted name arrives here on the main thread, so the result and dismiss run only
        // after the name has gone through the view model.
        observe(viewModel.searchQuery) { bookshelfName ->
            setFragmentResult(
                requireArgument<String>(ARG_TAG),
                bundleOf(
                    RESULT to AddToBookshelfAction.AddToNewBookshelf(bookshelfName)
                )
            )
            dismiss()
        }
        // Despite its name, this event keeps the dialog open and only marks the field with the
        // blank-name error.
        observe(viewModel.closeEvent) {
            binding?.tilName?.error = getString(R.string.bookshelf_add_item_name_blank)
        }
    }

    companion object {

        const val ARG_TAG = "tag"
        const val RESULT = "result"
    }
}
