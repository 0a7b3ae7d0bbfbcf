package download

/**
 * Why a download failed, as [DownloadHandler] classifies the exception.
 */
enum class DownloadError {
    UNKNOWN,
    NETWORK_FAILURE,
    SERVER_RESPONSE_FAILURE,
    FILE_IO_FAILURE,
    CONTENT_UNAVAILABLE,
    UNAUTHORIZED,
    CRYPTO_FAILURE,
}
