/*
 * Builds a Balance, keeping the amount and mapping its unit string through CurrencyCodeMapper.
 */
package app.mapping

import app.media.model.Balance
import no.rensavo.data.common.model.dto.BalanceDto

val BalanceMapper: UnaryFunction<BalanceDto, Balance> = {
    Balance(
        it.amount,
        CurrencyCodeMapper(it.unit)
    )
}
