package com.bravirex.sdk_components.core.utils

import android.content.Context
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
}
