package actor

import errors.ErrorType

/** An actor's error: the ErrorType it wraps, unchanged (ErrorMapper builds it). */
class ActorError(val errorType: ErrorType)
