/*
 * Adds the release to the named bookshelf, keeping the bookshelf loading flag true during the
 * call, and publishes the name only if the add returns normally.
 */
package release.details

class AddToNewBookshelfCoroutine(
    private val viewModel: ReleaseDetailsViewModel,
    private val bookshelfName: String
) {
    suspend operator fun invoke() {
        val loading = viewModel.addToBookshelfLoading
        try {
            loading.postValue(true)
            viewModel.bookshelfRepository.addToBookshelf(bookshelfName, viewModel.releaseId)
            viewModel.bookshelfName.postValue(bookshelfName)
        } finally {
            // Runs even when the add throws, so the flag never stays true.
            loading.postValue(false)
        }
    }
}
