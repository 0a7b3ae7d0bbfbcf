package app.media.model

/**
 * Why a download failed; stored by constant name in `download.failure_reason`.
 */
enum class FailureReason {
    UNKNOWN,
    NETWORK_FAILURE,
    SERVER_RESPONSE_FAILURE,
    FILE_IO_FAILURE,
    CONTENT_UNAVAILABLE,
    UNAUTHORIZED,
    CRYPTO_FAILURE,
}
