/*
 * Pairs annotation selector strings with the URL of their source.
 */
package app.reader.telnetro

data class EpubPublicationAnnotation(val selectors: List<String>, val sourceUrl: String)
