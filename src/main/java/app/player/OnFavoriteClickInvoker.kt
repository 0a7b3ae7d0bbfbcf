/*
 * Invokes the panel's onFavoriteClick callback, if one is set, when run.
 */
package app.player

class OnFavoriteClickInvoker(private val owner: PlayerControlsPanel):
        Function0<Unit> {

    override fun invoke(): Unit = owner.onFavoriteClick?.invoke() ?: Unit

}
