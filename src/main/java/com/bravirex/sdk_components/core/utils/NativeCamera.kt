package com.bravirex.sdk_components.core.utils

import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import java.io.File
import media.PhotoHost
import media.createTempPath

/** Has the system camera app take the photo, into the scratch file "temp" (the in-app camera failed). */
fun <T> launchNativeCamera(host: T) where T : Fragment, T : PhotoHost {
    val context = host.context ?: return
    val file = File(createTempPath(context, "temp"))
    val uri = FileProvider.getUriForFile(context, "com.bravirex.metamap_sdk.files", file)
    host.latestTmpUri = uri
    host.takePhotoResultLauncher.launch(uri)
}
