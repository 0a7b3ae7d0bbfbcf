/*
 * Joins a genre chain with slashes; a null entry appears as "null".
 */
package app.analytics

object GenreChainFormatter : Function1<List<String?>, String> {
    override fun invoke(genreChain: List<String?>): String {
        return genreChain.joinToString("/")
    }
}
