/*
 * Requests the home layout through the data source's API client.
 */
package layout.remote

internal suspend fun fetchHomeLayout(dataSource: LayoutRemoteDataSource) = dataSource.apiClient.getHomeLayout()
