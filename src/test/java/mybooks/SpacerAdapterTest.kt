/*
 * Tests SpacerAdapter in two roles: as a binder that sizes cells, and as the owner of its
 * RecyclerView's layout suppression. The holder is built by hand around a ConstraintLayout and a
 * cell that starts at 10 by 20 pixels, so binding must overwrite both dimensions.
 */
package mybooks

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ui.binding.ContainerBinding

/**
 * My Books placeholder row: every cell is square at the default size, and the row's layout is
 * suppressed only while the adapter is attached.
 */
@RunWith(RobolectricTestRunner::class)
class SpacerAdapterTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun bindMakesSquareCellsAndAttachSuppressesLayoutUntilDetach() {
        // With itemCount 3 and defaultItemSize 120, the test expects three rows, and each bound
        // cell becomes 120 by 120 pixels.
        val adapter = SpacerAdapter(defaultItemSize = 120, itemCount = 3)
        val cell = View(context).apply { layoutParams = ViewGroup.LayoutParams(10, 20) }
        val holder = adapter.ViewHolder(ContainerBinding(ConstraintLayout(context), cell))

        adapter.onBindViewHolder(holder, 0)
        assertEquals(3, adapter.itemCount)
        assertEquals(120, cell.layoutParams.width)
        assertEquals(120, cell.layoutParams.height)

        val recyclerView = RecyclerView(context)
        // Attach and detach are called directly on a bare RecyclerView, so any change to the
        // suppression flag comes from the adapter alone.
        adapter.onAttachedToRecyclerView(recyclerView)
        assertTrue(recyclerView.isLayoutSuppressed)
        adapter.onDetachedFromRecyclerView(recyclerView)
        assertFalse(recyclerView.isLayoutSuppressed)
    }
}
