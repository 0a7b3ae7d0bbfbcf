/*
 * Runs one of two actions chosen by name. With 0 it shows the bookmark-already-exists message on
 * the fragment; any other name removes the key id from the map passed in.
 */
package app.player

import no.rensavo.R
import no.rensavo.presentation.player.FullScreenPlayerFragment

final class MessageOrKeyRemovalAction(
    private val name: Int,
    private val id: Any,
) :
        (Any) -> Unit {

    /**
     * The no-argument form removes "key_balances".
     */
    constructor() : this(1, "key_balances")

    constructor(id: FullScreenPlayerFragment) : this(0, id)

    override fun invoke(value: Any) {
        when (name) {
            0 -> (id as FullScreenPlayerFragment).showMessageRes(R.string.bookmark_already_exist)

            else -> (value as MutableMap<String, Any?>).remove(id as String)
        }
    }

}
