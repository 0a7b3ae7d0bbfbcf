package errors

/**
 * The kind of an error, as actor.ErrorMapper wraps it in an ActorError. Its one user calls no
 * member of it, so it has none here.
 */
interface ErrorType
