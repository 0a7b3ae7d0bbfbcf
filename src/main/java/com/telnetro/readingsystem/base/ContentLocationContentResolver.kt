package com.telnetro.readingsystem.base

/**
 * The content location content resolver provides a way to retrieve text data of a `ContentLocation`.
 */
interface ContentLocationContentResolver {

  /**
   * Fetch the plain text content of the associated `ContentLocation`.
   */
  suspend fun fetchTextContent(): String?

  /**
   * Fetch the plain text content after the end position of the associated `ContentLocation`.
   */
  suspend fun fetchTextContentAfter(textLength: Int): String

  /**
   * Fetch the plain text content before the start position of the associated `ContentLocation`.
   */
  suspend fun fetchTextContentBefore(textLength: Int): String


}
