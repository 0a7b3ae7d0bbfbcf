/*
 * Verbose log text used when a playing state clears the preparation error.
 */
package playback

internal object ResettingPreparationLog : () -> String {
    override fun invoke() = "Resetting preparation state"
}
