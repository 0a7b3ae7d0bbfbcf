package app.di

/** An event of the API. */
interface ApiEvent
