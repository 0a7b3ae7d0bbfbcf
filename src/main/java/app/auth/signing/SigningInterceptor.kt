/*
 * Signs every outgoing request whose host exactly matches the configured base host, with case,
 * before passing it down the OkHttp chain. Requests to other hosts go on unchanged. A rejected
 * signed request then reaches CredentialRetryAuthenticator, which uses the same host rule.
 */
package app.auth.signing

import okhttp3.Interceptor
import okhttp3.Response

class SigningInterceptor(private val delegate: RequestSigner) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        return when {
            originalRequest.url.host.equals(delegate.configuration.baseHost, ignoreCase = false) -> {
                val newRequest = originalRequest.newBuilder()
                delegate.signRequest(newRequest)
                val request = newRequest.build()
                chain.proceed(request)
            }
            else -> {
                chain.proceed(chain.request())
            }
        }
    }
}
