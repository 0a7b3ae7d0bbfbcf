package api

import app.session.AuthSession
import kotlinx.coroutines.flow.Flow

/** The stored session as it changes; null while nobody is logged in. */
class UserFlow(sessions: Flow<AuthSession?>) : Flow<AuthSession?> by sessions
