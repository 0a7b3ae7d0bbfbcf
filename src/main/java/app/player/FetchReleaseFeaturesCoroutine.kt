/*
 * Asks the car mode controller to fetch features for the release id, which may be null.
 */
package app.player

class FetchReleaseFeaturesCoroutine(
    private val viewModel: PlayerViewModel,
    private val releaseId: String?
) {

    suspend fun run() {
        viewModel.carModeController.fetchFeatures(releaseId)
    }
}
