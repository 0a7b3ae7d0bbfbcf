package app.error

/**
 * The backend answered 409; description is the error body's text, if any.
 */
class ConflictError(code: Int, description: String?) : ApiError(code, description)
