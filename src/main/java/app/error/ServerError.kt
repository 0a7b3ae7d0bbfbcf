package app.error

/** A server error answer: its status code and body. */
class ServerError(body: String?, statusCode: Int) : ApiError(statusCode, body)
