package app.webview

/** Message for retrying the last failed URL in a web view. */
object RetryFailedUrlLog : () -> String {

    /**
     * This object doubles as a message lambda, since it is a () -> String.
     */
    override fun invoke(): String = "Retrying last failed URL"
}
