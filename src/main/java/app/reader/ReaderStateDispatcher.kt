package app.reader

import app.media.model.PublicationState
import app.media.model.TableOfContents
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Whether the reader has a publication open, as the reader engine reports it.
 */
interface ReaderStateDispatcher {
    val active: StateFlow<Boolean>

    fun setActive(active: Boolean)

    /** Whether a new item's state is awaited; false once the reader has loaded one. */
    fun setEnabled(enabled: Boolean)

    fun observeActive(): Flow<Boolean> = active

    /** The table of contents of the publication open (null: none yet). */
    fun tocFlow(): Flow<TableOfContents?>

    /** The publication's load states, its errors among them. */
    fun errors(): Flow<PublicationState?>
}
