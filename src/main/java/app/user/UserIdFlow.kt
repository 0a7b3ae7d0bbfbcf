package app.user

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The id of the signed-in user as it changes; null while nobody is signed in.
 */
class UserIdFlow(userIds: Flow<String?>) : Flow<String?> by userIds

/** The user ids of a session ([app.flow.AppConfig]), where an empty id stands for nobody logged in. */
fun Flow<String>.userIds() = UserIdFlow(map { it.ifEmpty { null } })
