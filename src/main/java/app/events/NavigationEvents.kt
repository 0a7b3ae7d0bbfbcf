package app.events

import Cc.AuthUser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Errors met away from the screen the user is on (a background step of a navigation); the screen
 * in front (Home) shows them.
 */
class NavigationEvents {
    private val errors = MutableSharedFlow<AuthUser>(extraBufferCapacity = 8)

    fun publish(error: AuthUser) {
        errors.tryEmit(error)
    }

    fun observe(): Flow<AuthUser> = errors
}
