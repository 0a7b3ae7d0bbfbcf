package app.webview

/** Message for a requested retry of a web view load. */
object RetryRequestedLog : () -> String {

    /**
     * As a () -> String, it can be passed wherever a lazy message is expected.
     */
    override fun invoke(): String = "Requested WebView retry"
}
