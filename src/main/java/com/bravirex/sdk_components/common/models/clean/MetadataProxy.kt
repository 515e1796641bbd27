package com.bravirex.sdk_components.common.models.clean

import android.os.Parcelable
import com.bravirex.sdk_components.common.models.clean.prefetch.Config
import kotlinx.parcelize.Parcelize
import java.util.UUID

/**
 * Carries the Config in the `ARG_METADATA` extra. Each proxy, also one read back from a Parcel,
 * files its config under its id, where the prefetch holder finds it by `metadataId`.
 */
@Parcelize
data class MetadataProxy(
    val config: Config,
    val id: String = UUID.randomUUID().toString(),
) : Parcelable {

    init {
        configs[id] = config
    }

    companion object {
        private val configs = java.util.concurrent.ConcurrentHashMap<String, Config>()

        fun configOf(id: String?): Config? = id?.let { configs[it] }
    }
}
