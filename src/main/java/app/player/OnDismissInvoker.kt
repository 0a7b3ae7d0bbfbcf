package app.player

/**
 * Calls the panel's current onDismiss callback when run, or does nothing if it is unset.
 */
final class OnDismissInvoker(private val owner: PlayerControlsPanel):
        Function0<Unit> {

    override fun invoke(): Unit =
            owner.onDismiss?.invoke() ?: Unit

}
