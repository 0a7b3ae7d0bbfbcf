package session

/** Session events as the screen factories receive them. */
object SessionEvents {
    interface Callback {
        fun onEvent()
    }
}
