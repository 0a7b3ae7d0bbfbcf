/*
 * Reads total and downloaded sizes from the view model's analytics and posts them, with a derived
 * progress, to the view model's LiveData.
 */
package app.settings

class ObraRenSizeUpdater(private val viewModel: SettingsViewModel) {
    private var totalSize: Long? = null

    suspend fun update() {
        val obraRenSize = viewModel.analytics
        val size = obraRenSize.totalSize()
            .also {
                totalSize = it
            }
        val downloadedSize = viewModel.analytics.downloadedSize()
        // A null or zero total gives null progress; total 200 and downloaded 50 give 1 - 50/200 =
        // 0.75.
        val progress =
            totalSize?.takeIf { it != 0L }?.let {
                1f -
                        (downloadedSize?.toFloat() ?: 0f) / it
            }
        with(
            viewModel,
        ) {
            lastSwitchTime.postValue(size)
            lastSyncTime.postValue(downloadedSize)
            progressState.postValue(progress)
        }
    }
}
