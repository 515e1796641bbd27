package permission

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.location.LocationManager
import android.net.Uri
import android.provider.Settings
import android.widget.ProgressBar
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.fragment.app.Fragment
import com.bravirex.sdk_components.common.managers.appearance.AppearanceManager

/** The device side of the location step: permission, location settings, loading dialog. */
object LocationPermissionManager {

    /** The location a skipped or timed-out step sends. */
    fun defaultLatitude(): Double = 0.0

    fun defaultLongitude(): Double = 0.0

    fun currentTimestamp(): Long = System.currentTimeMillis()

    fun isLocationEnabled(locationManager: LocationManager): Boolean =
        LocationManagerCompat.isLocationEnabled(locationManager)

    fun hasLocationPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED

    /** A refusal that the system would ask about again is a denial; else it is "never ask again". */
    fun registerPermissionLauncher(
        fragment: Fragment,
        permission: String,
        onGranted: (String) -> Unit,
        onDenied: (String) -> Unit,
        onNeverAskAgain: (String) -> Unit,
    ): ActivityResultLauncher<String> =
        fragment.registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            when {
                granted -> onGranted(permission)
                fragment.shouldShowRequestPermissionRationale(permission) -> onDenied(permission)
                else -> onNeverAskAgain(permission)
            }
        }

    fun openAppSettings(fragment: Fragment) {
        val context = fragment.requireContext()
        fragment.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        )
    }

    /** Shows [dialog] (a new one when there is none) or dismisses it; gives the one to keep. */
    fun toggleLoadingDialog(
        fragment: Fragment,
        dialog: Dialog?,
        show: Boolean,
        appearanceManager: AppearanceManager,
    ): Dialog? {
        if (!show) {
            dialog?.dismiss()
            return null
        }
        return (dialog ?: Dialog(fragment.requireContext()).apply {
            setCancelable(false)
            setContentView(ProgressBar(context).apply {
                indeterminateTintList = ColorStateList.valueOf(appearanceManager.appearanceData.progressColor)
            })
        }).also { it.show() }
    }
}
