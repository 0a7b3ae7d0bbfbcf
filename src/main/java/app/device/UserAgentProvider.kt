package app.device

/** Gives the User-Agent the app's requests carry. */
interface UserAgentProvider {
    fun buildUserAgent(): String
}
