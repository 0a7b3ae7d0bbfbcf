package app.useractions

/**
 * Constant text for logging a release group change, with no state.
 */
internal object ReleaseGroupChangeLogMessage : () -> String {
    override fun invoke(): String {
        return "Handling release group user change"
    }
}
