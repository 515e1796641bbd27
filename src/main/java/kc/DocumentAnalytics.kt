package kc

import android.os.Build
import kotlinx.serialization.Serializable

class DeviceInfo(val model: String = Build.MODEL, val osVersion: String = Build.VERSION.RELEASE)

/** A page upload failed with [errorCode]; [retryCount] earlier tries of it failed too. */
@Serializable
class DocumentAnalytics(val errorCode: String, val errorText: String?, val retryCount: Int)

/** A page upload went through. */
@Serializable
class DocumentSuccessAnalytics
