/*
 * Builds the Ktor client exposed as httpClient on the Android engine, with two-minute timeouts, a
 * device user agent, lenient JSON and logging sent to AppLogger. URLs come lazily from urlManager,
 * so getUrls runs only when a base URL is first read. Default request settings add the app headers
 * and, when an identity exists, a bearer token from prefetchDataHolder. They also force HTTPS,
 * with baseUrl filling in a missing host.
 */
package com.bravirex.sdk_components.common.managers.request_manager

import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngineFactory
import io.ktor.client.engine.android.Android
import io.ktor.client.engine.android.AndroidEngineConfig
import io.ktor.client.engine.config
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.UserAgent
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.request.header
import io.ktor.http.HttpHeaders
import io.ktor.http.URLProtocol
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import common.CommonInfo
import qc.AppVersion
import rc.AppLogger
import com.bravirex.sdk_components.featue_common.data.PrefetchDataHolder
import url.UrlManager

internal class ApiRequestManager(
    private val prefetchDataHolder: PrefetchDataHolder,
    private val urlManager: UrlManager,
    private val appCommonInfo: CommonInfo,
) {
    /**
     * Reading any of the three URL properties resolves urls once and reuses it after that.
     */
    private val urls by lazy { urlManager.getUrls() }
    private val baseUrl by lazy { urls.getBaseUrl() }
    val webVerificationBaseUrl by lazy { urls.getWebVerificationBaseUrl() }
    val prsBaseUrl by lazy { urls.getPrsBaseUrl() }

    private fun createEngineFactory(): HttpClientEngineFactory<AndroidEngineConfig> {
        return Android.config { }
    }

    val httpClient = HttpClient(createEngineFactory()) {
        // Non-2xx responses throw instead of returning, and the exception message carries the body
        // after "Text:", which parseErrorResponse reads.
        expectSuccess = true

        install(HttpTimeout) {
            // 120_000 ms gives two minutes each for the whole request, for connecting and for idle
            // time between socket data.
            requestTimeoutMillis = TIMEOUT_MILLIS // TODO: Must be lower
            connectTimeoutMillis = TIMEOUT_MILLIS
            socketTimeoutMillis = TIMEOUT_MILLIS
        }
        install(UserAgent) {
            // Falls back to "unknown" when the JVM has no http.agent property.
            agent = System.getProperty("http.agent") ?: "unknown"
        }
        install(ContentNegotiation) {
            json(json = Json {
                isLenient = true
                // Responses with unquoted values or extra fields still decode instead of failing.
                ignoreUnknownKeys = true
            })
        }
        install(Logging) {
            logger = object : Logger {
                override fun log(message: String) {
                    AppLogger.log(message)
                }
            }
            // Requests and responses only: headers carry the bearer token and bodies the user's data.
            level = LogLevel.INFO
        }
        install(DefaultRequest) {
            val header = String.format("platform=android; version=%s; ip=%s", AppVersion.get(), appCommonInfo.ipAddress())
            header("X-Mati-App", header)
            header("x-metamap-reusage", "verification")

            // Only add the identity token when the request has no Authorization header yet
            val token = headers[HttpHeaders.Authorization]
            if (prefetchDataHolder.hasIdentity && token == null) {
                header(HttpHeaders.Authorization, "Bearer ${prefetchDataHolder.identity.identity}")
            }

            url {
                protocol = URLProtocol.HTTPS
                // A request that gives only a path keeps Ktor's empty or localhost host, so it is
                // sent to baseUrl.
                if (host.isEmpty() || host == "localhost") {
                    host = baseUrl
                }
            }
        }
    }

    companion object {
        private const val TIMEOUT_MILLIS = 120_000L
    }
}
