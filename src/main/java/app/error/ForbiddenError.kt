package app.error

/**
 * The backend answered 403; description is the error body's text, if any.
 */
class ForbiddenError(code: Int, description: String?) : ApiError(code, description)
