package app.webview

/** Message for reloading the URL a web view was initialized with. */
object ReloadUrlLog : () -> String {

    /**
     * Implements () -> String, so it serves as a lazily built log message.
     */
    override fun invoke(): String = "Reloading currently initialized URL"
}
