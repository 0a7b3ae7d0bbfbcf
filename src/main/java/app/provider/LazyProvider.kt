package app.provider

/** A provider of a value, as the generated factories take their dependencies. */
typealias LazyProvider<T> = javax.inject.Provider<T>
