/*
 * Downloads the body at an address with the shared Ktor client and writes its bytes into the given
 * file, replacing what the file held. It returns the file on success or an ApiResult.Error on any
 * failure, and it logs the address with the error message.
 */
package com.bravirex.sdk_components.common.api

import com.bravirex.sdk_components.common.managers.request_manager.apiResult
import fd.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import logging.Logger
import java.io.File

class MediaDownloadApi(
    private val client: HttpClient,
    private val logger: Logger,
) {
    /** Writes what the address holds into the file. */
    suspend fun download(url: String, file: File): ApiResult<File> =
        apiResult { file.apply { writeBytes(client.get(url).body<ByteArray>()) } }.also {
            if (it is ApiResult.Error) logger.error("Download of $url failed: ${it.error.message}")
        }
}
