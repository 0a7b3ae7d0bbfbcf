/*
 * Wraps any ErrorType in an ActorError and can be passed around as a plain function value.
 */
package actor

import errors.ErrorType

object ErrorMapper : (ErrorType) -> ActorError {
    override fun invoke(errorType: ErrorType) = ActorError(errorType)
}
