package app.media.model

/**
 * Why a track download failed.
 */
enum class FailureReason {
    UNKNOWN, NETWORK_FAILURE, SERVER_RESPONSE_FAILURE, FILE_IO_FAILURE, CONTENT_UNAVAILABLE, UNAUTHORIZED,
    CRYPTO_FAILURE
}
