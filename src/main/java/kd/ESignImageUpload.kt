package kd

import id.VerificationResult

/** Uploads the image of a signature drawn on the screen. */
interface ESignImageUpload {
    suspend fun upload(verificationId: String, path: String): VerificationResult<*>
}
