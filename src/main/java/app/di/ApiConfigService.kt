package app.di

/** Where the API's events of type [T] come from. */
interface ApiConfigService<T>
