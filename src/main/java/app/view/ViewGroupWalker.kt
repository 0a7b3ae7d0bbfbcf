package app.view

import android.view.View
import android.view.ViewGroup

/** Walks a view group's direct children by index. */
class ViewGroupWalker(private val viewGroup: ViewGroup) : Iterator<View> {
    private var index = 0
    override fun hasNext() = index < viewGroup.childCount
    override fun next(): View = viewGroup.getChildAt(index++) ?: throw IndexOutOfBoundsException()
}
