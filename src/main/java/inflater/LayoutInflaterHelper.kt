package inflater

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Inflates a layout with the inflater of the given view's context.
 */
object LayoutInflaterHelper {
    /**
     * root supplies the layout params; the result is attached to it only when attachToRoot is true,
     * and is then root itself.
     */
    @JvmStatic
    fun inflate(contextView: View, layoutId: Int, root: ViewGroup?, attachToRoot: Boolean): View? =
        LayoutInflater.from(contextView.context).inflate(layoutId, root, attachToRoot)
}
