/*
 * Converts a create-progress response DTO into a Progress via DtoMappers for the create path of
 * reportProgress.
 */
package app.progress2

import app.mapper.DtoMappers
import app.model.Progress
import no.rensavo.sdk.android.apiclient.data.model.dto.SingleProgressResultDto

internal object CreateProgressResultMapper : (SingleProgressResultDto) -> Progress {
    override fun invoke(dto: SingleProgressResultDto): Progress {
        return DtoMappers.singleProgressResultDtoAndProgress(dto)
    }
}
