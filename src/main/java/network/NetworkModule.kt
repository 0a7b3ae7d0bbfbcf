package network

import app.api.EnumConverterFactory
import com.squareup.moshi.Moshi
import dates.LocalDateDto
import dates.LocalDateTimeDto
import no.rensavo.data.common.api.typeadapters.JsonObjectToStringAdapter
import no.rensavo.data.common.api.typeadapters.LocalDateAdapter
import no.rensavo.data.common.api.typeadapters.LocalDateTimeAdapter
import no.rensavo.data.common.api.typeadapters.OffsetDateTimeAdapter
import no.rensavo.sdk.android.apiclient.data.common.api.typeadapters.LocalDateDtoAdapter
import no.rensavo.sdk.android.apiclient.data.common.api.typeadapters.LocalDateTimeDtoAdapter
import okhttp3.Authenticator
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime

/**
 * Builds the HTTP stack of the backend API: a Moshi that knows the DTO date types
 * and keeps @JsonString values as raw JSON text, an OkHttp
 * client with the app's SigningInterceptor and CredentialRetryAuthenticator (signs requests to the
 * base host, refreshes the session on a 401), and the Retrofit on top of them.
 */
class NetworkModule {

    fun createMoshi(): Moshi = Moshi.Builder()
        .add(JsonObjectToStringAdapter())
        .add(no.rensavo.sdk.android.apiclient.data.common.api.typeadapters.JsonObjectToStringAdapter())
        .add(OffsetDateTime::class.java, OffsetDateTimeAdapter().nullSafe())
        .add(LocalDateTime::class.java, LocalDateTimeAdapter().nullSafe())
        .add(LocalDate::class.java, LocalDateAdapter().nullSafe())
        .add(LocalDateTimeDto::class.java, LocalDateTimeDtoAdapter().nullSafe())
        .add(LocalDateDto::class.java, LocalDateDtoAdapter().nullSafe())
        // The analytics events' playback rate.
        .add(java.math.BigDecimal::class.java, no.rensavo.data.common.api.typeadapters.BigDecimalAdapter().nullSafe())
        .add(app.banner.BannerLinkAdapter.Factory())
        .build()

    fun createClient(signer: Interceptor, authenticator: Authenticator): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(signer)
            .authenticator(authenticator)
            .build()

    fun createRetrofit(client: OkHttpClient, moshi: Moshi, baseUrl: HttpUrl): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(EnumConverterFactory())
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()
}
