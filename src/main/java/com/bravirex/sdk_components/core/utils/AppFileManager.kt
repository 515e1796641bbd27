package com.bravirex.sdk_components.core.utils

import android.content.Context

/** The files the flow writes (photos, videos, signatures) live in the app's cache. */
object AppFileManager {

    fun clearFileCache(context: Context) {
        context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
    }
}
