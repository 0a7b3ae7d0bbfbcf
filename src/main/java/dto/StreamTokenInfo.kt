package dto

/**
 * The stream format asked of the backend (X-Stream-Formats).
 */
enum class StreamTokenInfo { AUDIO_NORMAL, AUDIO_HIGH, AUDIO_LOW, E_BOOK }
