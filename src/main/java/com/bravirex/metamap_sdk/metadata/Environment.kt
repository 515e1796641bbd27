/*
 * Maps an environment string to one of three parcelable cases through parse; the staging and devel
 * cases keep a name, while production keeps null.
 */
package com.bravirex.metamap_sdk.metadata

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
sealed class Environment private constructor(
    val name: String?
) : Parcelable {

    companion object {
        private const val PREFIX_DEV_ENV_NAME = "devel"
        private const val STAGING_ENV_NAME = "staging"

        // Unknown values fall back to production.
        fun parse(envString: String): Environment =
            when {
                envString == STAGING_ENV_NAME -> Staging
                // Any string that starts with devel, such as devel2, becomes a Devel that keeps
                // the whole string as its name and toString.
                envString.startsWith(PREFIX_DEV_ENV_NAME) -> Devel(envString)
                else -> Production
            }
    }

    @Parcelize
    class Devel(private val develName: String) : Environment(develName) {
        override fun toString(): String = develName
    }

    @Parcelize
    object Staging : Environment(STAGING_ENV_NAME)

    @Parcelize
    object Production : Environment(null)
}
