/*
 * Wraps an AuthUser error value in a new ReleaseException and returns it.
 */
package app.release

import Cc.AuthUser

private object ErrorResultMapper : Function1<AuthUser, ReleaseException> {

    override operator fun invoke(error: AuthUser): ReleaseException {
        return ReleaseException(error)
    }
}
