package app.error

/**
 * The backend answered 404; description is the error body's text, if any.
 */
class NotFoundError(code: Int, description: String?) : ApiError(code, description)
