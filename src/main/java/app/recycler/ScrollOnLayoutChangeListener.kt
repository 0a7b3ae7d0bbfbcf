package app.recycler

import android.view.View
import no.rensavo.presentation.common.view.recyclerview.CarouselRecyclerView

/**
 * Runs a deferred scrollWhenLaidOut once, on the first layout after it was registered.
 */
internal class ScrollOnLayoutChangeListener(
    private val recyclerView: CarouselRecyclerView,
    private val position: Int
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        v.removeOnLayoutChangeListener(this)
        recyclerView.scrollWhenLaidOut(position)
    }
}
