/*
 * Calls the panel's onCancel callback when run, or does nothing if it is unset.
 */
package app.player

final class OnCancelInvoker(private val owner: PlayerControlsPanel) :
        Function0<Unit> {

    override fun invoke(): Unit = owner.onCancel?.invoke() ?: Unit

}
