package app.error

/**
 * The backend answered 401; description is the error body's text, if any.
 */
class UnauthorizedError(code: Int, description: String?) : ApiError(code, description)
