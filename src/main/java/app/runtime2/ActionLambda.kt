/*
 * Dispatches on kind: 0 writes value under key into the target map, and any other kind passes
 * value to the header view's multiple-actors listener.
 */
package app.runtime2

import android.view.View
import app.media.model.ContributorRole as ActorItem
import no.rensavo.presentation.common.view.ActorsSectionHeaderView

internal class ActionLambda(private val kind: Int, private val key: Any, private val value: Any?) :
    (Any?) -> Unit {
    override fun invoke(target: Any?) {
        when (kind) {
            // Casts throw ClassCastException if target, key or value have other types.
            0 -> (target as MutableMap<String, Any?>)[key as String] = value
            else -> {
                target as View
                (key as ActorsSectionHeaderView).onMultipleActorsClickListener?.invoke(
                    value as ActorItem
                )
            }
        }
    }
}
