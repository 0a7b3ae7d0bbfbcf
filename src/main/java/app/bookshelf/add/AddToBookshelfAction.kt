/*
 * Models the two bookshelf choices as parcelable values: an existing bookshelf by its id, or a new
 * one by name.
 */
package app.bookshelf.add

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface AddToBookshelfAction : Parcelable {

    @Parcelize
    data class AddToExistingBookshelf(val bookshelfId: String) : AddToBookshelfAction

    @Parcelize
    data class AddToNewBookshelf(val bookshelfName: String) : AddToBookshelfAction
}
