/*
 * Stand-in for the outside reading engine (a licensed SDK that can't be had here): one entry of an
 * EPUB's META-INF/encryption.xml: which resource is encrypted and with what algorithm.
 */
package com.telnetro.readingsystem.encryption

data class XmlEncryptionEntry(val path: String, val algorithm: String, val keyName: String? = null)
