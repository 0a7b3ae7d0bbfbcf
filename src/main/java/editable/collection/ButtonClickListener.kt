/*
 * Opens the add-books screen through the owning fragment's view model router on click.
 */
package editable.collection

import android.view.View

class ButtonClickListener(val owner: EditableReleaseCollectionFragment) :
    View.OnClickListener {

    override fun onClick(v: View) {
        owner.viewModel.router.showAddBooks()
    }
}
