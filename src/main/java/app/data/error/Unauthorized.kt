package app.data.error

/** The reader's name for a load the backend refused with 401. */
typealias Unauthorized = app.error.UnauthorizedError
