/*
 * Exception that carries an HTTP status code, optional response text and an optional retry-after
 * value in seconds.
 */
package http

class HttpException(val statusCode: Int, val response: String? = null, val retryAfterSeconds: Int? = null): Exception()
