/*
 * Inflates an actors header layout and builds a ViewActorsHeaderBinding by looking up each
 * required child view in a fixed order. The class is a function value taking an inflater, a parent
 * and an attach flag, and the companion holds one shared instance. Every lookup must succeed. The
 * first missing child stops the chain and is reported by its resource name.
 */
package no.rensavo.presentation.common.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import binding.ChildViewFinder
import com.google.android.material.textview.MaterialTextView
import ui.binding.CoverCaptionBinding
import no.rensavo.databinding.ViewActorsHeaderBinding
import no.rensavo.presentation.common.view.textview.ChainTextView

class ActorsHeaderBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ViewActorsHeaderBinding {

    companion object {
        /**
         * It keeps no state, so this one instance can be passed wherever an inflate function of
         * this shape is expected.
         */
        val inflater = ActorsHeaderBindingInflater()
    }

    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ViewActorsHeaderBinding {
        // Inflating with attachToParent false returns the layout root itself rather than the
        // parent. Attaching happens by hand below, and only when the caller asks for it.
        val root = inflater.inflate(2131558619, parent, false)
        if (attachToParent) {
            parent?.addView(root)
        }
        // rootId always holds the ID currently being looked up, so when a lookup fails the
        // exception names exactly that view.
        var rootId = 2131362027
        // This child is only checked for presence and is not passed to the binding. A view of the
        // wrong type fails the cast with ClassCastException rather than reaching the missing-view
        // message.
        if ((ChildViewFinder.findChildView(rootId, root) as FrameLayout?) != null) {
            rootId = 2131362047
            val layout = ChildViewFinder.findChildView(rootId, root)
            as ConstraintLayout?
            if (layout != null) {
                rootId = 2131362065
                val header = ChildViewFinder.findChildView(rootId, root)
                if (header != null) {
                    // The nested caption view gets its own binding before the remaining views are
                    // looked up.
                    val headerBinding = CoverCaptionBinding.bind(header)
                    rootId = 2131362247
                    val pic1 = ChildViewFinder.findChildView(rootId, root)
                    as CoverView?
                    if (pic1 != null) {
                        rootId = 2131362264
                        val pic2 = ChildViewFinder.findChildView(rootId, root)
                        as CoverView?
                        if (pic2 != null) {
                            rootId = 2131362268
                            val pic3 = ChildViewFinder.findChildView(rootId, root)
                            as CoverView?
                            if (pic3 != null) {
                                rootId = 2131362682
                                val play_all = ChildViewFinder.findChildView(rootId, root)
                                as TextView?
                                if (play_all != null) {
                                    rootId = 2131362684
                                    val playCount = ChildViewFinder.findChildView(rootId, root)
                                    as MaterialTextView?
                                    if (playCount != null) {
                                        rootId = 2131362685
                                        val text = ChildViewFinder.findChildView(rootId, root)
                                        as ChainTextView?
                                        if (text != null) {
                                            // The root is cast to ConstraintLayout, so the
                                            // inflated layout must have one at its top.
                                            return ViewActorsHeaderBinding(root as ConstraintLayout, layout, headerBinding, pic1, pic2, pic3, play_all, playCount, text)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val missingId: String = root.resources.getResourceName(rootId)
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }

}
