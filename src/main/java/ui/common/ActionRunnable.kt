/*
 * Wraps a lambda as a Runnable so it can be posted to a Handler.
 */
package ui.common

class ActionRunnable(private val action: () -> Unit): Runnable {
    override fun run() = action()
}
