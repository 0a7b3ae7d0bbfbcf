package app.mapping

import app.media.model.Balance
import no.rensavo.data.common.model.dto.BalanceDto

typealias BalanceMapper = UnaryFunction<BalanceDto, Balance>

/**
 * The amount is passed through and only the unit is translated.
 */
val BalanceMapper: BalanceMapper = {
    Balance(
        it.amount,
        AccessEntryFactory.balanceUnitMapper(it.unit)
    )
}
