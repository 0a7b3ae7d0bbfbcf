package bookshelf

import app.viewmodel.BaseViewModel
import kotlinx.coroutines.CoroutineScope

/** Fetches the user's bookshelves, so the shelf shown is the backend's; [BookshelfViewModel.editModeToggle] is up meanwhile. */
class InitialLoadTask(private val scope: CoroutineScope?, private val viewModel: BookshelfViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = with(viewModel) {
        editModeToggle.postValue(true)
        try {
            handle(bookshelfService.bookshelfRepository.fetchReleaseGroups())
        } finally {
            editModeToggle.postValue(false)
        }
    }
}

/** Fetches the shelf's releases the release repository lacks; [BookshelfViewModel.nameEditToggle] is up meanwhile. */
class FetchMissingReleasesTask(private val scope: CoroutineScope?, private val viewModel: BookshelfViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = with(viewModel) {
        nameEditToggle.postValue(true)
        try {
            handle(bookshelfService.bookshelfRepository.fetchBookshelfReleases(bookshelfId))
        } finally {
            nameEditToggle.postValue(false)
        }
    }
}

/** Deletes the shelf on the backend and in the database; once it is gone the screen is left. */
class RestoreBookshelfTask(private val scope: CoroutineScope?, private val viewModel: BookshelfViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = with(viewModel) {
        val result = bookshelfService.bookshelfRepository.deleteBookshelf(bookshelfId)
        handle(result)
        if (result is app.result.Result.Success) BaseViewModel.runOnMainThread { router.popSubNav() }
    }
}
