/*
 * Moshi qualifier for Strings that hold raw JSON text, kept at runtime.
 */
package no.rensavo.sdk.android.apiclient.data.common.api.typeadapters

import com.squareup.moshi.JsonQualifier

@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class JsonString
