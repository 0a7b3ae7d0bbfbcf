/*
 * Tests BeatSearchView against a listener that appends every change and every submit to two lists.
 * JUnit makes a new instance for each test, so each test starts with a fresh view and empty lists.
 */
package no.rensavo.presentation.common.view

import android.view.ContextThemeWrapper
import android.view.View
import android.view.inputmethod.EditorInfo
import no.rensavo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The search field of the Search tab: typed text reaches the listener as a change, the keyboard's
 * search key submits it, other keys don't, and the clear button empties the field.
 */
@RunWith(RobolectricTestRunner::class)
class BeatSearchViewTest {
    private val changes = mutableListOf<String>()
    private val submits = mutableListOf<String>()
    /**
     * The view is built on the application wrapped in R.style.Theme_Beat, not on the bare
     * application context.
     */
    private val view = BeatSearchView(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Beat), null).apply {
        onQueryTextChangeListener = object : BeatSearchView.OnQueryTextListener {
            override fun onQueryChange(newText: String) { changes += newText }
            override fun onQuerySubmit(query: String) { submits += query }
        }
    }

    @Test
    fun typedTextIsReportedAndTheSearchKeySubmitsIt() {
        // Setting query reports a single change with the new text, and the clear button becomes
        // visible.
        view.query = "dune"
        assertEquals(listOf("dune"), changes)
        assertEquals(View.VISIBLE, view.clearButton.visibility)

        // IME_ACTION_NEXT must leave submits empty. Only IME_ACTION_SEARCH submits the current
        // text.
        view.queryInput.onEditorAction(EditorInfo.IME_ACTION_NEXT)
        assertTrue(submits.isEmpty())
        view.queryInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals(listOf("dune"), submits)
    }

    @Test
    fun clearEmptiesTheFieldAndHidesTheButton() {
        view.query = "dune"
        // The click counts as a change to the empty string, so changes holds both values. It
        // submits nothing and hides the button.
        view.clearButton.performClick()
        assertEquals("", view.query.toString())
        assertEquals(listOf("dune", ""), changes)
        assertEquals(View.GONE, view.clearButton.visibility)
        assertTrue(submits.isEmpty())
    }
}
