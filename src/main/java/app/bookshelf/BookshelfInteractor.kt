package app.bookshelf

import app.database.entity.ReleaseGroupEntity
import app.result.Result
import kotlinx.coroutines.flow.Flow

/**
 * The user's bookshelves as the release details page reads them.
 */
interface BookshelfInteractor {
    /** The id of the user's bookshelf that holds [releaseId]; null when none does. */
    suspend fun bookshelfIdOf(releaseId: String): String?

    /** The stored bookshelf; null while it was never fetched. */
    fun observeBookshelf(bookshelfId: String): Flow<ReleaseGroupEntity?>

    /** Creates a bookshelf named [name] holding [releaseId]. */
    suspend fun addToNewBookshelf(name: String, releaseId: String): Result<Unit>

    suspend fun addToBookshelf(bookshelfId: String, releaseId: String): Result<Unit>
}
