package no.rensavo.data.common.api.typeadapters

import com.squareup.moshi.JsonQualifier

/**
 * Wrapper type for a JSON object as a String.
 *
 * Example usage
 * @JsonString extra: String?
 */
@Retention(AnnotationRetention.RUNTIME)
@JsonQualifier
annotation class JsonString
