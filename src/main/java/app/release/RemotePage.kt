package app.release

import no.rensavo.data.common.model.dto.ReleasesCollectionResultDto
import retrofit2.Response

/** One page of releases as the API answers it; its Content-Range tells whether more follow. */
typealias RemotePage = Response<ReleasesCollectionResultDto>
