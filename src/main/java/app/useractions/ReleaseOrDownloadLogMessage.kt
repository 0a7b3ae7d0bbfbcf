/*
 * Returns one of two log texts, chosen by a type code that each constructor sets. A
 * ReleaseChangeDto gives code 0 and a text with its id and favorite status for persisting. A
 * release id gives code 1 and a download-scheduling text.
 */
package app.useractions

import no.rensavo.data.common.model.dto.ReleaseChangeDto

internal class ReleaseOrDownloadLogMessage(
    private val data: Any, private val type: Int
) : () -> Any {

    constructor(releaseId: String) : this(releaseId, 1)

    constructor(releaseChangeDto: ReleaseChangeDto) : this(releaseChangeDto, 0)

    override fun invoke(): Any {
        // Here the String constructor maps to 1, so code 0 is the DTO branch, the reverse of the
        // sibling message classes.
        return when (type) {
            0 -> {
                val releaseChangeDto = data as ReleaseChangeDto
                "Persisting release: ${releaseChangeDto.id}, favorite status: ${releaseChangeDto.isFavorite}"
            }

            else -> {
                val releaseId = data as String
                "Scheduling download $releaseId"
            }
        }
    }
}
