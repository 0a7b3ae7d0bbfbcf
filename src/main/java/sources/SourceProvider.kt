package sources

/** Makes a source. */
interface SourceProvider {
    fun create(): Any?
}
