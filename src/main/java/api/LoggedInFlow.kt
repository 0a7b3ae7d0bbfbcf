package api

import app.session.AuthSession
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Whether a user is logged in, from the stored session: a guest session (no user) is not. */
class LoggedInFlow(sessions: Flow<AuthSession?>) : Flow<Boolean> by sessions.map({ it?.userId != null })
