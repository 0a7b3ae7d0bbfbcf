/*
 * Checks the two ways NavContainerStateDispatcher forgets: reset drops only the active container,
 * while clear also empties the list of shown ids.
 */
package app.subnav

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class NavContainerStateDispatcherTest {

    @Test
    fun resetForgetsOnlyTheShownTabAndClearForgetsAll() = runBlocking {
        val dispatcher = NavContainerStateDispatcher()
        dispatcher.onShown("Browse")
        dispatcher.onShown("Search")
        // Showing Browse a second time makes it active again but adds no second entry, so the ids
        // stay in first-shown order.
        dispatcher.onShown("Browse")
        assertEquals("Browse", dispatcher.observeContainer().value)
        assertEquals(listOf("Browse", "Search"), dispatcher.containerIds())

        dispatcher.reset()
        assertNull(dispatcher.activeContainer().first())
        assertEquals(listOf("Browse", "Search"), dispatcher.containerIds())

        dispatcher.onShown("My Books")
        assertEquals("My Books", dispatcher.state().first())
        dispatcher.clear()
        assertNull(dispatcher.observeContainer().value)
        assertEquals(emptyList<String>(), dispatcher.containerIds())
    }
}
