package no.rensavo.presentation.common.view

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale

object PlayerNumberFormat {
  /**
   * Only the decimal separator is fixed to '.'; the grouping separator comes from the
   * default-locale symbols, or is ',' when that would also be '.'.
   */
  val format = (NumberFormat.getNumberInstance(Locale.ENGLISH) as DecimalFormat).apply {
    decimalFormatSymbols = DecimalFormatSymbols().apply {
      decimalSeparator = '.'
      if (groupingSeparator == '.') groupingSeparator = ','
    }
    isGroupingUsed = true
  }
}
