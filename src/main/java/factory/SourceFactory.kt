package factory

/** Makes sources. */
interface SourceFactory {
    /** Gives what its source makes. */
    interface Provider {
        fun create(): Any?
    }
}
