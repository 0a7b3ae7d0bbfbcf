package app.flow

import app.session.AuthSession
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * The user id of the session as it changes; an empty id stands for no logged-in user (a guest or
 * nobody).
 */
class AppConfig(userIds: Flow<String>) : Flow<String> by userIds

/** The user ids of a session state flow. */
fun StateFlow<AuthSession?>.asFlow(): Flow<String> = map { it?.userId.orEmpty() }.distinctUntilChanged()
