/*
 * Returns a fixed message text about cancelling the user actions synchronization timer.
 */
package app.useractions

internal object CancelSyncTimerLogMessage : () -> String {

    override fun invoke(): String {
        return "Cancelling user actions synchronization timer"
    }

}
