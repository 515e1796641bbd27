/*
 * Explains a permission that can no longer be requested and opens this app's system settings page
 * so the user can grant it there. The permission name arrives in the bundle built by create, and
 * the fragment picks the microphone or camera texts from it.
 */
package com.bravirex.sdk_components.featue_common.ui.permission_denial

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.core.os.bundleOf
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.StringResourceIds
import com.bravirex.metamap_sdk.databinding.MetamapFragmentPermissionDenialInfoBinding
import com.bravirex.sdk_components.core.utils.view_binding.viewBinding
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import navigation.Destination

/** Shown when a permission was denied for good: only the app's settings can grant it now. */
internal class PermissionDenialInfoFragment :
    BaseVerificationFragment(R.layout.metamap_fragment_permission_denial_info) {

    override val screenName = "permissionDenial"

    private val binding by viewBinding(MetamapFragmentPermissionDenialInfoBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the audio-recording permission selects the microphone texts. Any other value,
        // including a missing argument, falls back to the camera texts.
        val microphone = requireArguments().getString(ARG_PERMISSION) == Manifest.permission.RECORD_AUDIO
        binding.tvTitle.setText(
            if (microphone) StringResourceIds.metamap_title_microphone_permission_denied
            else StringResourceIds.metamap_title_camera_permission_denied
        )
        binding.tvDescription.setText(
            if (microphone) StringResourceIds.metamap_subtitle_microphone_permission_denied
            else StringResourceIds.metamap_subtitle_camera_permission_denied
        )
        binding.btnGoToSettings.setOnClickListener {
            // The package URI points the settings screen at this app's own details page rather
            // than at the general settings list.
            startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.fromParts("package", requireContext().packageName, null))
            )
        }
    }

    companion object {
        private const val ARG_PERMISSION = "ARG_PERMISSION"

        /**
         * Builds the navigation destination with the permission string that onViewCreated reads
         * back under the same key.
         */
        fun create(permission: String) =
            Destination(R.id.toPermissionDenial, bundleOf(ARG_PERMISSION to permission))
    }
}
