/*
 * Runs the HTTP client that ApiRequestManager builds against a stub server: an authorization, a
 * selfie upload, and an upload rejected for lack of an identity. The holder is shared state:
 * authorize stores the identity in it, and the client built from it is expected to send that
 * identity. A client built from a fresh holder has none. Each upload test authorizes first,
 * because the upload needs the verification id from the init answer.
 */
package com.bravirex.sdk_components.common.managers.request_manager

import com.bravirex.sdk_components.featue_common.data.PrefetchDataHolder
import com.bravirex.sdk_components.feature_data.prefetch.data.remote.InitializationApi
import common.CommonInfo
import fd.ApiResult
import kotlinx.coroutines.runBlocking
import logging.Logger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import selfie.SelfieUploadApi
import url.UrlManager
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** Against the stub server that build-tools/stub-server.sh starts. */
@RunWith(RobolectricTestRunner::class)
class ApiRequestManagerTest {
    private val holder = PrefetchDataHolder()
    private val client = clientOf(holder)

    /**
     * A new ApiRequestManager per holder gives a client bound to that holder, which is how the
     * last test gets a client without an identity.
     */
    private fun clientOf(holder: PrefetchDataHolder) =
        ApiRequestManager(holder, UrlManager(holder), CommonInfo(RuntimeEnvironment.getApplication())).httpClient

    private fun authorize(clientId: String) = runBlocking {
        InitializationApi(client, holder).authorize(clientId, null, null, null, null)
    }

    /**
     * Writes a blank 120 × 160 RGB PNG to a temporary file so the upload has a real image to send.
     */
    private fun photo(): File = File.createTempFile("selfie", ".png").also {
        ImageIO.write(BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB), "png", it)
    }

    @Test
    fun initGivesTokenAndVerificationIdForAKnownFlowAndAnErrorForAnUnknownClient() {
        val known = authorize("demo-client") as ApiResult.Success
        assertTrue(known.data.accessToken.isNotEmpty() && known.data.verificationId.isNotEmpty())
        // authorize must store the identity from the answer in the holder as a side effect.
        assertEquals(known.data.identity, holder.identity)

        // An unknown client id must come back as an Error result, not as an exception.
        assertTrue(authorize("unknown-client") is ApiResult.Error)
    }

    @Test
    fun anUploadReachesTheServerWithTheIdentityAndSucceeds() {
        val verificationId = (authorize("demo-client") as ApiResult.Success).data.verificationId
        val result = runBlocking { SelfieUploadApi(client, Logger).upload(verificationId, photo().path) }
        assertTrue(result is ApiResult.Success)
        // The HTTP log holds no token: neither the init's answer nor the requests' bearer header
        assertFalse(ShadowLog.getLogs().any { holder.identity.identity in it.msg })
    }

    @Test
    fun anHttpErrorBecomesTheErrorResultThatParseErrorResponseReads() {
        val verificationId = (authorize("demo-client") as ApiResult.Success).data.verificationId
        val withoutIdentity = clientOf(PrefetchDataHolder())
        val result = runBlocking { SelfieUploadApi(withoutIdentity, Logger).upload(verificationId, photo().path) }
        // The error result's message must hold the server's error body, which parseErrorResponse
        // reads back to the code auth.invalid-token.
        assertEquals("auth.invalid-token", parseErrorResponse((result as ApiResult.Error).error.message)?.code)
    }
}
