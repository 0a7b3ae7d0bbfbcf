package app.webview

/** Message for retrying the default URL in a web view. */
object RetryDefaultUrlLog : () -> String {

    /**
     * A lazy log message: it is invoked as a () -> String.
     */
    override fun invoke(): String = "Retrying default URL"
}
