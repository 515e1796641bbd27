/*
 * Holds the SDK options, converts them to and from JSON with kotlinx.serialization, and makes them
 * Parcelable. The shared Json instance ignores unknown keys and is lenient, so fromJson accepts
 * metadata that carries extra fields, and toJsonObject encodes with the same instance and reparses
 * the result into an org.json JSONObject. Environment and language go through custom serializers
 * that write each of them as a single string.
 */
package com.bravirex.sdk_components.common.models.clean.prefetch

import android.os.Parcelable
import com.bravirex.metamap_sdk.metadata.Environment
import com.bravirex.metamap_sdk.metadata.MetamapLanguage
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import org.json.JSONObject

/**
 * The SDK options of the metadata, under the JSON keys of `Metadata`.
 */
@Parcelize
@Serializable
data class Config(
    @SerialName("identityId") val identityId: String? = null,
    @SerialName("sdkType") val sdkType: String? = null,
    @Serializable(EnvironmentSerializer::class)
    @SerialName("MetaMapServer") val environment: Environment? = Environment.Production,
    @SerialName("showAnalyticsLogs") val isDebugLogging: Boolean = false,
    @Serializable(LanguageSerializer::class)
    @SerialName("fixedLanguage") val language: MetamapLanguage? = null,
    @SerialName("regularFont") val regularFontName: String? = null,
    @SerialName("boldFont") val boldFontName: String? = null,
    @SerialName("buttonColor") val buttonColor: Int? = null,
    @SerialName("buttonTextColor") val buttonTextColor: Int? = null,
    @SerialName("additionalData") val additionalData: String? = null,
) : Parcelable {

    /**
     * Encodes to a string and parses that string again, because kotlinx and org.json share no
     * object model; fields left at their defaults, such as isDebugLogging = false, are omitted
     * from the output since this Json instance does not encode defaults.
     */
    fun toJsonObject(): JSONObject = JSONObject(json.encodeToString(serializer(), this))

    companion object {
        // One instance is shared by fromJson and toJsonObject, so both use the same settings.
        private val json = Json { ignoreUnknownKeys = true; isLenient = true }

        fun fromJson(jsonString: String): Config = json.decodeFromString(serializer(), jsonString)
    }
}

/** Written as the name that `Environment.parse` reads back; Production has none. */
internal object EnvironmentSerializer : KSerializer<Environment> {
    override val descriptor = PrimitiveSerialDescriptor("Environment", PrimitiveKind.STRING)
    /**
     * A null name becomes "production".
     */
    override fun serialize(encoder: Encoder, value: Environment) =
        encoder.encodeString(value.name ?: "production")
    override fun deserialize(decoder: Decoder): Environment = Environment.parse(decoder.decodeString())
}

internal object LanguageSerializer : KSerializer<MetamapLanguage> {
    override val descriptor = PrimitiveSerialDescriptor("MetamapLanguage", PrimitiveKind.STRING)
    override fun serialize(encoder: Encoder, value: MetamapLanguage) = encoder.encodeString(value.id)
    /**
     * Reading defers to MetamapLanguage.fromId, so unknown ids are handled there.
     */
    override fun deserialize(decoder: Decoder): MetamapLanguage = MetamapLanguage.fromId(decoder.decodeString())
}
