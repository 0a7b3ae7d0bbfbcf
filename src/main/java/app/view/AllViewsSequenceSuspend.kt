/*
 * Lazy sequence that yields this view first. For a ViewGroup, it then yields what ViewTreeSequence
 * produces from a walker over the group, expanding children through ViewGroupMapper.
 */
package app.view

import android.view.View
import android.view.ViewGroup

inline fun View.allViews(): Sequence<View> =
    sequence {
        yield(this@allViews)

        if (this@allViews is ViewGroup) {
            val indexBased = ViewGroupWalker(
                viewGroup = this@allViews,
            )

            val recurrent = ViewTreeSequence(
                seed = indexBased,
                next = ViewGroupMapper,
            )


            yieldAll(recurrent)
        }
    }
