/*
 * Posts the metadata URL to the single live event, and skips posting when loadMetadataUrl returns
 * null.
 */
package app.player

import app.livedata.SingleLiveEvent

class TriggerConfirmationAction(
    private val viewModel: PlayerViewModel,
    private val liveData: SingleLiveEvent<String>
) {

    suspend fun run() {
        val streamUrl = viewModel.loadMetadataUrl() ?: return
        liveData.postValue(streamUrl)
    }

}
