/*
 * Stores a given Controller, or else a new empty LinkedHashSet, as state.
 */
package app.state

import app.controller.Controller

class StateHolder {
  val state: Any

  constructor(controller: Controller) {
    state = controller
  }

  constructor() {
    state = LinkedHashSet<Any>()
  }
}
