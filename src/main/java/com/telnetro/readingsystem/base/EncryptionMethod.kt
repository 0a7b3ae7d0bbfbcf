package com.telnetro.readingsystem.base

import com.telnetro.readingsystem.encryption.XmlEncryptionEntry
import com.telnetro.core.io.resources.EncryptedResourceMetadata

/**
 * Provides an interface for encryption methods used in decrypting book content.
 *
 * This interface is to be implemented by any decryption handlers that are required to
 * decrypt content within a book. This interface handles decryption in a synchronous manner.
 */
interface EncryptionMethod {

  /**
   * The identifier name of the decryption handler.
   *
   * @return The name of the decryption handler.
   */
  fun getName(): String

  /**
   * Decrypts the content provided by the given instances.
   *
   * @param encryptedBytes The encrypted data of a resource.
   * @param encryptedResourceMetadata Metadata about the encrypted resource being decrypted.
   * @param xmlEncryptionEntry XML encryption entry that describes the details of the encrypted resource.
   *
   * @return The decrypted resource as a `ByteArray`.
   */
  fun decrypt(
    encryptedBytes: ByteArray,
    encryptedResourceMetadata: EncryptedResourceMetadata,
    xmlEncryptionEntry: XmlEncryptionEntry
  ): ByteArray?

}
