/*
 * Declares Retrofit endpoints for fetching signed stream URLs, posting reports and creating or
 * updating progress records. Every call returns the raw Response, so callers handle error status
 * codes and null bodies themselves.
 */
package sdk.api

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import stream.StreamRequest
import no.rensavo.sdk.android.apiclient.data.model.dto.ProgressCreateDto
import no.rensavo.sdk.android.apiclient.data.model.dto.ProgressUpdateDto
import no.rensavo.sdk.android.apiclient.data.model.dto.ReportDto
import no.rensavo.sdk.android.apiclient.data.model.dto.SignedStreamResultDto
import no.rensavo.sdk.android.apiclient.data.model.dto.SingleProgressResultDto

interface StreamApi {
    /**
     * The path carries a fixed query ns=release_id, so the id in the path is read as a release id.
     */
    @GET("streams/previews/{releaseId}?ns=release_id")
    suspend fun getPreviewStream(@Path("releaseId") releaseId: String): Response<SignedStreamResultDto>

    /**
     * Retrofit leaves out the X-Stream-Formats header when streamFormat is null; the StreamRequest
     * value is turned into a path segment.
     */
    @GET("streams/{streamType}/{trackId}")
    suspend fun getStream(
        @Path("streamType") streamType: StreamRequest,
        @Path("trackId") trackId: String,
        @Header("X-Stream-Formats") streamFormat: String?
    ): Response<SignedStreamResultDto>

    @POST("reports")
    suspend fun postReport(@Body report: ReportDto): Response<ResponseBody>

    @POST("progresses")
    suspend fun createProgress(@Body progress: ProgressCreateDto): Response<SingleProgressResultDto>

    /**
     * Takes the new values in the body and names the record to update in the path.
     */
    @PATCH("progresses/{progressId}")
    suspend fun updateProgress(@Body progress: ProgressUpdateDto, @Path("progressId") progressId: String): Response<SingleProgressResultDto>
}
