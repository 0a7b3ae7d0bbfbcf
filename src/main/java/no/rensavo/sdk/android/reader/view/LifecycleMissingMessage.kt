/*
 * Lazily supplies the error text logged when no lifecycle is available to detach from.
 */
package no.rensavo.sdk.android.reader.view

internal val LifecycleMissingMessage: () -> String =
  { "Can't remove lifecycle observer - lifecycle is null" }
