/*
 * Maps a view to a ViewGroupWalker if it is a ViewGroup, and to null otherwise.
 */
package app.view

import android.view.View
import android.view.ViewGroup

object ViewGroupMapper : Function1<View, ViewGroupWalker?> {

    override fun invoke(view: View): ViewGroupWalker? {
        return if (view is ViewGroup) ViewGroupWalker(view) else null
    }
}
