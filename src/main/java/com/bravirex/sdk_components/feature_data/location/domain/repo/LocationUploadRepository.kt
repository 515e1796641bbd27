/*
 * Uploads a location fix for the current verification, taking the verification id from the shared
 * PrefetchDataHolder instead of from the caller, and runs the API call inside
 * NetManager.processVerification with the LOCATION type; the skip and timeout flags travel with
 * the fix.
 */
package com.bravirex.sdk_components.feature_data.location.domain.repo

import bf.MediaResultFactory
import com.bravirex.sdk_components.common.managers.network.NetManager
import com.bravirex.sdk_components.common.models.clean.verification.VerificationType
import com.bravirex.sdk_components.featue_common.data.PrefetchDataHolder
import com.bravirex.sdk_components.feature_data.location.remote.LocationUploadApi
import id.VerificationResult
import locationdata.LocationData

class LocationUploadRepository(
    private val locationUploadApi: LocationUploadApi,
    private val prefetchDataHolder: PrefetchDataHolder,
    private val netManager: NetManager,
) {
    /** Sends the fix, or the default one with [isSkipped] or [isTimedOut] set, for this verification. */
    suspend fun uploadLocation(
        locationData: LocationData,
        isSkipped: Boolean,
        isTimedOut: Boolean,
    ): VerificationResult<*> =
        netManager.processVerification(VerificationType.LOCATION, MediaResultFactory()) {
            // The id is read from the holder only when this block runs, so the holder must already
            // hold the verification id by then.
            locationUploadApi.upload(prefetchDataHolder.verificationId, locationData, isSkipped, isTimedOut)
        }
}
