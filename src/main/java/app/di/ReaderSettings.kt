package app.di

/** The reader's settings in the SDK's configuration. */
interface ReaderSettings
