/*
 * Returns either a log text or a pixel count, chosen by a type code that each constructor sets. A
 * ReleaseGroupBaseInfoDto gives code 0 and a text about persisting that release group. A Context
 * gives code 1 and the size of one density-independent pixel in whole pixels, taken from the
 * display metrics.
 */
package app.useractions

import android.content.Context
import android.util.TypedValue
import no.rensavo.data.common.model.dto.ReleaseGroupBaseInfoDto

internal class ReleaseGroupPersistOrDpMessage(
    private val value: Any, private val type: Int
) : () -> Any {

    constructor(dto: ReleaseGroupBaseInfoDto) : this(dto, 0)

    constructor(context: Context) : this(context, 1)

    override fun invoke(): Any {
        return when (type) {
            0 -> {
                val dto = value as ReleaseGroupBaseInfoDto
                "Persisting new user release group: ${dto.id}"
            }

            else -> {
                val context = value as Context
                val px = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    1f,
                    context.resources.displayMetrics
                )
                // The conversion truncates toward zero; for example, a 420 dpi screen scales 1 dp
                // to 2.625f, which gives 2. The Int is returned boxed as Any.
                px.toInt()
            }
        }
    }

}
