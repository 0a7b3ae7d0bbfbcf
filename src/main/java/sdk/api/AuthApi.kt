/*
 * Declares Retrofit endpoints for obtaining and refreshing OAuth credentials and for creating a
 * login context. Every method sends form-encoded fields, and each one carries client_id and
 * client_secret. Six of the seven methods post to the same relative path "token", so the server
 * can only tell them apart by grant_type and the other fields. The caller supplies grant_type;
 * this interface sets no value for it. Each method returns the raw Response, so callers must check
 * the HTTP status and a possibly null body themselves.
 */
package sdk.api

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import no.rensavo.sdk.android.apiclient.data.model.dto.OAuthCredentialDto
import no.rensavo.sdk.android.apiclient.data.model.dto.OAuthRefreshTokenDto
import no.rensavo.sdk.android.apiclient.data.model.dto.SinglePartnerLoginContextResultDto

interface AuthApi {

    @FormUrlEncoded
    @POST("token")
    suspend fun loginWithClientCredentials(
        @Field("grant_type") grantType: String,
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String
    ): Response<OAuthCredentialDto>

    /**
     * Sends the user's username and password alongside the client credentials, in the same form
     * body.
     */
    @FormUrlEncoded
    @POST("token")
    suspend fun loginWithPassword(
        @Field("grant_type") grantType: String,
        @Field("username") userName: String,
        @Field("password") password: String,
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String
    ): Response<OAuthCredentialDto>

    @FormUrlEncoded
    @POST("token")
    suspend fun loginWithHandle(
        @Field("grant_type") grantType: String,
        @Field("handle") handle: String,
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String
    ): Response<OAuthCredentialDto>

    /**
     * Trades an existing access token for new credentials, with the user id sent alongside it.
     */
    @FormUrlEncoded
    @POST("token")
    suspend fun exchangeAccessToken(
        @Field("grant_type") grantType: String,
        @Field("access_token") accessToken: String,
        @Field("user_id") userId: String,
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String
    ): Response<OAuthCredentialDto>

    /**
     * Posts to "contexts" rather than "token" and sends no grant_type field.
     */
    @FormUrlEncoded
    @POST("contexts")
    suspend fun createLoginContext(
        @Field("partner_id") partnerId: String,
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String
    ): Response<SinglePartnerLoginContextResultDto>

    /**
     * Posts to the same "token" path but decodes into a refresh-specific DTO rather than
     * OAuthCredentialDto.
     */
    @FormUrlEncoded
    @POST("token")
    suspend fun refreshToken(
        @Field("grant_type") grantType: String,
        @Field("refresh_token") refreshToken: String,
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String
    ): Response<OAuthRefreshTokenDto>

    /**
     * The verification code is sent under the field name "code", not "verificationCode".
     */
    @FormUrlEncoded
    @POST("token")
    suspend fun loginWithMsisdn(
        @Field("grant_type") grantType: String,
        @Field("msisdn") msisdn: String,
        @Field("code") verificationCode: String,
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String
    ): Response<OAuthCredentialDto>
}
