/*
 * This data class holds the ReaderSystem, and its equality and toString are derived from that
 * field.
 */
package reader

import readercore.ReaderSystem

data class ReaderEngineConfiguration(
    val readerSystem: ReaderSystem,
)
