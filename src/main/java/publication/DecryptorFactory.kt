package publication

/** Decrypts a protected publication's resources; the reader gives none for an unprotected one. */
interface DecryptorFactory
