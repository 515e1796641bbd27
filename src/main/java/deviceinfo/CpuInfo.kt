/*
 * Reports how many processors this runtime can use and the first listed ABI, or empty text when
 * none is listed.
 */
package deviceinfo

import android.os.Build

class CpuInfo {
    fun getCores(): Int = Runtime.getRuntime().availableProcessors()

    fun getArchitecture(): String = Build.SUPPORTED_ABIS.firstOrNull().orEmpty()
}
