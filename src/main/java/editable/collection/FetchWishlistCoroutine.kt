/*
 * Fetches the wishlist and sends an error result to handleError, with loading posted true before
 * and false in finally.
 */
package editable.collection

import app.result.Result

suspend fun EditableReleaseCollectionViewModel.fetchWishlist() {
    try {
        loading.postValue(true)
        val result = wishlist.fetchWishlist()
        if (result is Result.Error) handleError(result.error)
    } finally {
        loading.postValue(false)
    }
}
