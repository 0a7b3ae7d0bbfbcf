package app.user

import kotlinx.coroutines.flow.Flow

/**
 * The id of the signed-in user as it changes; null while nobody is signed in.
 */
class UserIdFlow(userIds: Flow<String?>) : Flow<String?> by userIds
