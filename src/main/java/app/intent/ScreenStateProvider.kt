package app.intent

/**
 * A screen or the fragment it shows; two with the same non-null state key show the same state.
 */
interface ScreenStateProvider {
    fun stateKey(): Any?
}
