/*
 * Renders a ViewInfo into the fragment's progress bar and progress text, taking a playback path
 * for PlaybackInfo, a reading path for ReaderInfo, and logging a warning for anything else,
 * including null. Each path returns silently when the binding or a needed value is null. Each path
 * ends by showing the progress container, so this class shows the container only after a complete
 * update.
 */
package release.details

import app.crashlytics.nativebridge.ViewUtils
import app.viewdata.ViewInfo
import no.rensavo.R
import sdk.logging.logWarn
import java.util.concurrent.TimeUnit
import kotlin.math.floor
import kotlin.math.roundToInt

internal class UpdateProgressState(private val receiver: ReleaseDetailsFragment2) :
    Function1<ViewInfo?, kotlin.Unit> {

    override fun invoke(mediaInfo: ViewInfo?) {
        when (mediaInfo) {
            is ViewInfo.PlaybackInfo -> updateMediaPlayback(mediaInfo)
            is ViewInfo.ReaderInfo -> updateReadProgress(mediaInfo)
            else -> receiver.logWarn(ErrorAction(mediaInfo))
        }
    }

    private fun updateMediaPlayback(mediaInfo: ViewInfo.PlaybackInfo) {
        val binding = receiver.binding ?: return
        val currentMediaPosition = mediaInfo.displayablePositionMillis ?: return

        val mediaDurationMillis = mediaInfo.displayableDurationMillis ?: return

        // The bar works in whole seconds, and toSeconds truncates, so 90500 ms becomes 90.
        val mediaPositionSeconds = TimeUnit.MILLISECONDS.toSeconds(currentMediaPosition).toInt()
        val durationSeconds = TimeUnit.MILLISECONDS.toSeconds(mediaDurationMillis).toInt()

        val progressBar = binding.progressBar
        if (progressBar.max != durationSeconds) {
            progressBar.max = durationSeconds
        }

        progressBar.progress = mediaPositionSeconds

        val speed = mediaInfo.speed

        // Both times are formatted with the same speed, so position and duration stay on one scale
        // in the text.
        val progress = receiver.defaultTimeFormatter.formatScaledMillis(currentMediaPosition, speed)
        val duration = receiver.defaultTimeFormatter.formatScaledMillis(mediaDurationMillis, speed)
        val text = receiver.getString(R.string.progress_format, progress, duration)
        binding.progressText.text = text

        ViewUtils.show(binding.releaseProgressContainer)
    }

    private fun updateReadProgress(mediaInfo: ViewInfo.ReaderInfo) {
        val binding = receiver.binding ?: return
        val progress = mediaInfo.ratio ?: return

        binding.progressBar.apply {
            // The ratio is treated as a 0 to 1 fraction: 0.456 sets progress 46 of 100, while the
            // text receives floor(45.6), which is 45.0.
            max = 100
            setProgress((progress * 100).roundToInt())
        }
        val text = receiver.getString(R.string.read_progress_format, floor(progress * 100))

        binding.progressText.text = text

        ViewUtils.show(binding.releaseProgressContainer)
    }
}
