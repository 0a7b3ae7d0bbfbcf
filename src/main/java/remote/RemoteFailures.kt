package remote

import Cc.AuthUser

/** The server answered with an error status. */
class ServerFailure(message: String?, val statusCode: Int) : AuthUser(message)

/** The request was refused as the client's fault (a 4xx status). */
class ClientFailure(message: String?, val statusCode: Int) : AuthUser(message)

/** The server refused the request's values. */
class ValidationFailure(message: String?, val description: String?) : AuthUser(message)

/** The answer could not be read. */
class UnexpectedFailure(val body: Throwable?) : AuthUser(null, body)

/** No answer came: what was said about it and the failure behind it. */
abstract class NoAnswerFailure(val description: String?, val body: Throwable?) : AuthUser(description, body)

/** The request timed out. */
class TimeoutFailure(description: String?, body: Throwable?) : NoAnswerFailure(description, body)
