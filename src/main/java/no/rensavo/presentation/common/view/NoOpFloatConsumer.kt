/*
 * Converts the given number to Float, discards the result and returns Unit.
 */
package no.rensavo.presentation.common.view

private object NoOpFloatConsumer : (Number) -> Unit {
  override fun invoke(value: Number) {
    value.toFloat()
  }
}
