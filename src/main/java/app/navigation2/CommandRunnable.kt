/*
 * Applies a batch of commands to the queue's navigator, or stores the batch as pending while no
 * navigator is attached.
 */
package app.navigation2

class CommandRunnable(
  private val queue: CommandQueue,
  private val commands: Array<out Command>
) : Runnable {

  override fun run() {
    queue.navigator?.apply {
      applyCommands(commands)
    } ?: queue.pendingCommands.add(commands)
  }
}
