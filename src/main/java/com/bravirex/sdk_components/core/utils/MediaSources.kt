package com.bravirex.sdk_components.core.utils

import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.fragment.app.Fragment
import java.io.File
import media.ItemPickHost

/** Copies the picked [uri] into the cache, keeping its extension; null when it cannot be read. */
fun copyUriToFile(fragment: Fragment, uri: Uri): File? {
    val context = fragment.context ?: return null
    val resolver = context.contentResolver
    val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri))
        ?: uri.lastPathSegment?.substringAfterLast('.', "").orEmpty()
    val file = File(context.cacheDir, "picked_${System.nanoTime()}.$extension")
    return runCatching {
        resolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        file
    }.getOrNull()
}

/** Opens the gallery (or file) picker of [host]. */
fun pickFromGallery(host: ItemPickHost) {
    host.itemPickResultLauncher.launch("*/*")
}
