package util

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.LocationManager
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.fragment.app.Fragment
import com.bravirex.sdk_components.common.managers.appearance.AppearanceManager

internal object AndroidUtils {

    fun isLocationEnabled(locationManager: LocationManager): Boolean =
        LocationManagerCompat.isLocationEnabled(locationManager)

    fun hasLocationPermission(context: Context): Boolean =
        listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).any {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }

    /**
     * Shows a spinner over [fragment] (reusing [dialog] if it is given) or dismisses [dialog];
     * returns the dialog now showing, or null.
     */
    fun toggleLoadingDialog(fragment: Fragment, dialog: Dialog?, show: Boolean, appearanceManager: AppearanceManager): Dialog? {
        if (!show) {
            dialog?.dismiss()
            return null
        }
        return (dialog ?: Dialog(fragment.requireContext()).apply {
            setCancelable(false)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setContentView(ProgressBar(context).apply {
                indeterminateTintList = ColorStateList.valueOf(appearanceManager.appearanceData.progressColor)
            })
        }).also { it.show() }
    }
}
