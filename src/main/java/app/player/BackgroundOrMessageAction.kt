/*
 * Runs one of two actions chosen by name. With 0 it sets a PlayerBinding's root background to the
 * drawable and returns Unit.
 */
package app.player

import android.graphics.drawable.Drawable
import ui.binding.PlayerBinding

final class BackgroundOrMessageAction(
    private val name: Int,
    private val id: Any,
    private val version: Any,
):
        Function0<Any> {

    override fun invoke(): Any =
            when (name) {
                0 -> {
                    (id as PlayerBinding).root.background = version as Drawable
                    Unit
                }
                else -> "Unable to parse '${id as String}' feature properties: ${version as String}"

            }

}
