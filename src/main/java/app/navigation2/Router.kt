/*
 * Turns screen requests into navigation commands and posts each batch to the queue's handler, so
 * they run later rather than inside the caller.
 */
package app.navigation2

import app.intent.ArgumentDestination

open class Router {

  private val queue = CommandQueue()

  init {
    // Allocated but never stored
    LinkedHashMap<Any, Any>()
  }

  fun navigateTo(screen: ScreenState) {
    execute(Forward(screen))
  }

  fun replaceScreen(screen: ArgumentDestination) {
    // Both commands go into one runnable, so they are applied together and in this order.
    execute(BackTo(null), Replace(screen))
  }

  fun execute(vararg commands: Command) {
    queue.handler.post(CommandRunnable(queue, commands))
  }

  fun clearBackstack() {
    execute(ClearBackstack())
  }
}
