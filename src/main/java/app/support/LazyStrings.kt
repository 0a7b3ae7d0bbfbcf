package app.support

/**
 * Resolves the provider behind an app.text.LazyString.
 */
object LazyStrings {
    /**
     * Runs the provider; a null result gives "null", as string templates do.
     */
    fun resolve(callable: () -> Any?): String = callable().toString()
}
