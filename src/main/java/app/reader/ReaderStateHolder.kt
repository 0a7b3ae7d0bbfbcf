package app.reader

/**
 * Groups the dispatcher and the settings so they travel together; it holds no logic of its own.
 */
class ReaderStateHolder(
    val readerStateDispatcher: ReaderStateDispatcher,
    val settings: ReaderSettings,
)
