package flows

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The user ids of a session's flow, null while no user is logged in (an empty id). */
fun userIdFlow(sessionFlow: Flow<String>): Flow<String?> = sessionFlow.map { it.ifEmpty { null } }
