/*
 * Returns one of two values, chosen by a type code that each constructor sets. An IdDto gives code
 * 0 and a deletion log text with its id. A Context gives code 1 and the connectivity_feature
 * string resource.
 */
package app.useractions

import android.content.Context
import no.rensavo.data.common.model.dto.IdDto
import no.rensavo.R

private class DeleteReleaseGroupMessage(
    private val value: Any, private val type: Int
) : () -> Any {

    constructor(dto: IdDto) : this(dto, 0)

    constructor(context: Context) : this(context, 1)

    override fun invoke(): Any {
        return when (type) {
            0 -> "Deleting release group: ${(value as IdDto).id}"

            else -> {
                val context = value as Context
                context.getString(R.string.connectivity_feature)
            }
        }
    }

}
