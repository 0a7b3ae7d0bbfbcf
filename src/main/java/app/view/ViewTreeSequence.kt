package app.view

import android.view.View

/**
 * Every view under [seed]'s views, depth first: each view, then the views [next] gives for it
 * (null for a leaf).
 */
class ViewTreeSequence(private val seed: Iterator<View>, private val next: (View) -> Iterator<View>?) : Sequence<View> {
    override fun iterator(): Iterator<View> = iterator {
        val stack = ArrayDeque<Iterator<View>>().apply { addLast(seed) }
        while (stack.isNotEmpty()) {
            val top = stack.last()
            if (!top.hasNext()) { stack.removeLast(); continue }
            val view = top.next()
            yield(view)
            next(view)?.let { stack.addLast(it) }
        }
    }
}
