/*
 * Deletes the user with the given id through the API client.
 */
package user

suspend fun ProfileRemoteDataSource.deleteUserProfile(userId: String) =
    apiClient.deleteUser(userId)
