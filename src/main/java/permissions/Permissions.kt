package permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/** Whether the app may use the camera. */
fun Context.hasCamera() = isGranted(Manifest.permission.CAMERA)

/** Whether the app may record sound. */
fun Context.hasAudio() = isGranted(Manifest.permission.RECORD_AUDIO)

private fun Context.isGranted(permission: String) =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
