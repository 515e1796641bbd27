package com.bravirex.sdk_components.core.utils

import android.content.Context
import android.graphics.Bitmap
import java.io.File

/** The files the flow writes (photos, videos, signatures) live in the app's cache. */
object AppFileManager {

    fun getStoragePath(context: Context): String = context.cacheDir.absolutePath

    fun deleteFile(path: String) {
        File(path).delete()
    }

    fun clearFileCache(context: Context) {
        context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
    }

    /** Writes the signature as a JPEG file; null when it cannot be written. */
    fun saveSignature(bitmap: Bitmap, fileName: String, context: Context): File? = runCatching {
        File(context.cacheDir, fileName).apply {
            outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
    }.getOrNull()
}
