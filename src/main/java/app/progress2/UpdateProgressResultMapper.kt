/*
 * Converts an update-progress response DTO into a Progress, using the same DtoMappers conversion
 * as the create mapper.
 */
package app.progress2

import app.mapper.DtoMappers
import app.model.Progress
import no.rensavo.sdk.android.apiclient.data.model.dto.SingleProgressResultDto

internal object UpdateProgressResultMapper : (SingleProgressResultDto) -> Progress {
    override fun invoke(dto: SingleProgressResultDto): Progress {
        return DtoMappers.singleProgressResultDtoAndProgress(dto)
    }
}
