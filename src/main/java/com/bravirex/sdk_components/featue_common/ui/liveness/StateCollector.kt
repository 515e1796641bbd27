/*
 * Turns each upload state into analytics events and navigation, and is passed by the fragment to
 * its view model's state flow. A failure records an error event, steps back and opens a mapped
 * error screen. Completion records success, moves to the next step and deletes the video file.
 */
package com.bravirex.sdk_components.featue_common.ui.liveness

import analytics.Analytics
import errormapping.MediaErrorMapper
import com.bravirex.sdk_components.core.utils.AppFileManager
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import analytics.AnalyticsEvent
import eventdata.ErrorEventData
import eventdata.SuccessEventData

import kotlinx.coroutines.flow.FlowCollector

internal class StateCollector(private val fragment: VideoUploadFragment) : FlowCollector<VideoUploadVm.State> {

    override suspend fun emit(value: VideoUploadVm.State) = handleState(value)

    suspend fun handleState(state: VideoUploadVm.State) {
        when (state) {
            is VideoUploadVm.State.Failure -> {
                val error = state.error.type
                Analytics.track(AnalyticsEvent(ErrorEventData(error.id, null, 0), fragment.biometryType.value))
                fragment.navigation.back()
                // For errors in the fragment's blockingErrors list, this steps back a second time
                // and deletes the recorded video before the error screen opens. Other errors keep
                // the file.
                if (VideoUploadFragment.blockingErrors.contains(error)) {
                    fragment.navigation.back()
                    AppFileManager.deleteFile(fragment.videoPath)
                }
                fragment.navigation.navigateTo(BaseErrorFragment.createNavigationCommand(MediaErrorMapper.map(error, fragment.requireContext())))
            }
            is VideoUploadVm.State.Done -> {
                Analytics.track(AnalyticsEvent(SuccessEventData(), fragment.biometryType.value))
                fragment.navigation.openNextStep()
                // The file is deleted only after openNextStep has been called.
                AppFileManager.deleteFile(fragment.videoPath)
            }
        }
    }
}
