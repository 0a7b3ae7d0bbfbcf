package app.reader3

/**
 * A store of one value: get reads it (it is handed the store), set saves a new one.
 */
class Store<T>(
    val get: (Store<T>) -> T,
    val set: (T) -> Unit,
)
