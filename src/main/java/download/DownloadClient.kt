package download

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Fetches download files by their full (signed) url; streamed, so bodies are not buffered.
 */
interface DownloadClient {

    @Streaming
    @GET
    suspend fun download(@Url url: String): Response<ResponseBody>

    /**
     * [range] is a Range header value such as "bytes=1000-".
     */
    @Streaming
    @GET
    suspend fun downloadRange(@Url url: String, @Header("Range") range: String): Response<ResponseBody>
}
