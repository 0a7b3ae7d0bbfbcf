package app.status

/** A store of release statuses created from the app's configuration. */
interface ReleaseStatusFlow
