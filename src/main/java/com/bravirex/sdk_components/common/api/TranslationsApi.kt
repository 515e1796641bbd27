/*
 * Fetches the texts stored under one translation key, decoded as a string-to-string map, and
 * returns ApiResult.Error on any failure after logging the key with the error message.
 */
package com.bravirex.sdk_components.common.api

import com.bravirex.sdk_components.common.managers.request_manager.apiResult
import fd.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import logging.Logger

class TranslationsApi(
    private val client: HttpClient,
    private val logger: Logger,
) {
    /** The texts of one key, by language code. */
    suspend fun getTranslations(key: String): ApiResult<Map<String, String>> =
        apiResult { client.get("v1/translations/$key").body<Map<String, String>>() }.also {
            if (it is ApiResult.Error) logger.error("Translations of $key failed: ${it.error.message}")
        }
}
