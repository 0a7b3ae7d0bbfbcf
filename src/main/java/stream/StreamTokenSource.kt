package stream

/**
 * The quality or format asked for a stream.
 */
enum class StreamTokenSource { NORMAL, HIGH, LOW, EBOOK }
