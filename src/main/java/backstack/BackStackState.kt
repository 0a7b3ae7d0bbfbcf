package backstack

/** The containers of a screen as they were stacked ([stack]), and the [navigator] that shows them. */
class BackStackState(val stack: Stack, val navigator: Navigator) {

    class Stack(private val containers: List<String>) {
        fun snapshot(): List<String> = containers.toList()
    }

    fun interface Navigator {
        /** Removes [count] entries of [container]. */
        fun remove(container: String, count: Int)
    }
}
