/*
 * Wraps another DataSource so each range read is decrypted before it is returned, with a decryptor
 * picked by the range's start offset. size passes straight through, and any failure is logged,
 * then rethrown.
 */
package media.source

import publication.DecryptorFactory
import sdk.logging.logErrorWithThrowable

class DecryptingDataSource(
    private val decryptorFactory: DecryptorFactory,
    private val upstream: DataSource,
) : DataSource {
    override fun read(start: Long, end: Long): ByteArray =
        try {
            upstream
                .read(start, end)
                .also { bytes ->
                    decryptorFactory
                        .decryptorFor(start)
                        .decrypt(bytes.size, bytes)
                }
        } catch (error: Throwable) {
            logErrorWithThrowable(error) {
                "Unable to decrypt data"
            }
            throw error
        }

    override fun size(): Long = upstream.size()
}
