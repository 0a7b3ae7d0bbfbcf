package app.runtime2

import android.content.Context
import contextutils.getScreenWidth
import no.rensavo.R
import sdk.logging.logErrorWithThrowable

/**
 * Loads image preset widths for dynamic image resizing.
 *
 * **Behavior:**
 * - For the media detail feature, starts with the screen width from `getScreenWidth(context)`
 * - Loads feature-specific widths from dimension array resources
 *
 * **Error Handling:**
 * If loading fails, logs error and continues with empty sources.
 */
internal class ImagePresetLoader(private val context: Context, private val widths: WidthSource) :
    ImagePresets {

    /**
     * Builds a comma-separated string of the positive widths as `w` tokens.
     */
    override fun formatSizes(properties: FeatureProperties): String {
        val sizes: List<Int> =
            when (properties) {
                // Only this case adds the screen width on top of the resource widths.
                FeatureProperties.MediaDetail ->
                    mutableListOf(context.getScreenWidth())
                        .apply {
                            // Screen width is added first, so it leads the joined list.
                            addAll(loadDimensions(R.array.media_detail_image_widths))
                        }

                FeatureProperties.Card -> loadDimensions(R.array.card_image_widths)

                FeatureProperties.Grid -> loadDimensions(R.array.grid_image_widths)

                FeatureProperties.Circle ->
                    loadDimensions(R.array.circle_image_widths)

                FeatureProperties.Twitter ->
                    loadDimensions(R.array.twitter_image_widths)
            }

        // Non-positive widths, such as a zero screen width, are dropped before formatting.
        return sizes.filter { it > 0 }.joinToString(",", transform = WidthFormatter)
    }

    /**
     * Loads dimension array resource safely. Logs and returns empty list on failure.
     */
    private fun loadDimensions(resourceId: Int): List<Int> =
        runCatching {
                buildList {
                    // Any exception here, including a missing resource, is logged and yields an
                    // empty list.
                    val cards = context.resources.obtainTypedArray(resourceId)
                    // Undefined entries read as 0, which the filter below removes.
                    repeat(cards.length()) { index ->
                        val dimension = cards.getDimensionPixelSize(index, 0)
                        add(dimension)
                    }
                    cards.recycle()
                }
                    .filter { it != 0 }
            }
            .onFailure { logErrorWithThrowable(it) { "Failed to load image presets" } }
            .getOrDefault(emptyList())
}
