package app.content

/**
 * Holds the reading engine's licence key and secret once they are set. The validator only checks
 * the key's form (letters, digits, '-' and '_'); whether the licence is good is for the engine's
 * licence service to say.
 */
object LicenseConfig {
    var apiKey: String? = null
    var apiSecret: String? = null

    val apiKeyValidator = ApiKeyValidator { key -> key.all { it.isLetterOrDigit() || it == '-' || it == '_' } }

    fun interface ApiKeyValidator {
        fun isValid(key: String): Boolean
    }
}
