package app.di

/** The module the API configuration's providers belong to. */
class FlowObserver
