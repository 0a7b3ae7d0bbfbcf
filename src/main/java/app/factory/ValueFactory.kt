package app.factory

/** The generated factories' type, as Dagger declares it. */
typealias ValueFactory<T> = dagger.internal.Factory<T>
