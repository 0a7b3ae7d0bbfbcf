package publication

/** Decrypts a protected publication's resources; the reader gives none for an unprotected one. */
interface DecryptorFactory {
    /** A decryptor for the bytes that start at [offset] of the resource. */
    fun decryptorFor(offset: Long): Decryptor

    interface Decryptor {
        /** Decrypts the first [count] bytes of [data] in place. */
        fun decrypt(count: Int, data: ByteArray)
    }
}
