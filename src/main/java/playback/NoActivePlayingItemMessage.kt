/*
 * Lazily supplies the fixed message for when no playing item of a requested type exists.
 */
package playback

private class NoActivePlayingItemMessage : () -> String {

    override fun invoke(): String =
        "No active playing item of specified type available"
}
