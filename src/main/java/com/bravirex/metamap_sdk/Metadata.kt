/*
 * Wraps a Config in a Metadata object and assembles that Config from builder calls. The Builder
 * fills two JSON objects. Known config keys go to one, which build parses into the Config; any
 * other key goes to the second, which is stored as text in the Config's additionalData, and
 * identityId goes to both. Metadata exposes the Config as cached JSON, read by key or serialized
 * through the companion extensions.
 */
package com.bravirex.metamap_sdk

import androidx.annotation.Keep

import com.bravirex.metamap_sdk.metadata.UIConfig
import com.bravirex.sdk_components.common.models.clean.prefetch.Config

import org.json.JSONObject

@Keep
class Metadata(
    internal val config: Config,
) {

    /**
     * Built from config on first access and then reused; get and toJson both read this one cached
     * object.
     */
    val dataJson by lazy { config.toJsonObject() }

    /**
     * Casts the raw JSON value to whatever T the caller names, with no check here, so a wrong T
     * only fails where the value is used.
     */
    operator fun<T> get(key: String): T {
        return dataJson[key] as T
    }

    @Keep
    class Builder {

        /**
         * Holds the known config keys; build parses its text into the Config.
         */
        private val metadataJson: JSONObject = JSONObject()
        /**
         * Holds every key outside configKeys, plus identityId; build stores its text as the
         * Config's additionalData.
         */
        private val additionalDataJson: JSONObject = JSONObject()

        fun identityId(identityId: String): Builder {
            // identityId is written to both objects so it ends up in the Config and inside its
            // additionalData.
            metadataJson.put(KEY_IDENTITY_ID, identityId)
            additionalDataJson.put(KEY_IDENTITY_ID, identityId)
            return this
        }

        fun uiConfig(uiConfig: UIConfig): Builder {
            metadataJson.put(KEY_BUTTON_TEXT_COLOR, uiConfig.buttonTextColor)
            metadataJson.put(KEY_BUTTON_COLOR, uiConfig.buttonColor)
            // A null fontConfig yields null here, and JSONObject.put with a null value removes the
            // key instead of storing it.
            metadataJson.put(KEY_REGULAR_FONT, uiConfig.fontConfig?.regularFontName)
            metadataJson.put(KEY_BOLD_FONT, uiConfig.fontConfig?.boldFontName)
            // fixedLanguage is written only when set, and as its id rather than the object.
            uiConfig.fixedLanguage?.let { metadataJson.put(KEY_FIXED_LANGUAGE, it.id) }
            return this
        }

        /**
         * Routes by key: a key in configKeys goes to metadataJson, identityId to both objects, and
         * any other key only to additionalDataJson. Repeating a key keeps the later value, e.g.
         * with("foo", 1) then with("foo", 2) leaves {"foo":2}.
         */
        fun additionalData(key: String, value: Any): Builder {
            if (configKeys.contains(key)) {
                when {
                    key == KEY_IDENTITY_ID -> {
                        additionalDataJson.put(key, value)
                        metadataJson.put(key, value)
                    }
                    else -> metadataJson.put(key, value)
                }
            } else {
                additionalDataJson.put(key, value)
            }
            return this
        }

        fun with(key: String, value: Any): Builder = additionalData(key, value)

        /**
         * Both JSON objects stay in the builder, so a second build includes everything added so
         * far.
         */
        fun build(): Metadata = Metadata(
            Config.fromJson(metadataJson.toString())
                .copy(additionalData = additionalDataJson.toString())
        )
    }

    companion object {

        @JvmStatic
        fun String.fromJson() = Config.fromJson(this).let { Metadata(it) }

        @JvmStatic
        fun Metadata.toJson() = dataJson.toString()

        const val KEY_IDENTITY_ID: String = "identityId"
        const val KEY_SDK_TYPE: String = "sdkType"
        const val ENV_KEY: String = "MetaMapServer"
        const val KEY_SHOW_ANALYTICS_LOGS: String = "showAnalyticsLogs"
        const val KEY_FIXED_LANGUAGE: String = "fixedLanguage"
        const val KEY_REGULAR_FONT: String = "regularFont"
        const val KEY_BOLD_FONT: String = "boldFont"
        const val KEY_BUTTON_COLOR: String = "buttonColor"
        const val KEY_BUTTON_TEXT_COLOR: String = "buttonTextColor"

        /**
         * Decides in additionalData whether a key belongs to the Config itself.
         */
        private val configKeys: List<String> = listOf(
            ENV_KEY,
            KEY_SDK_TYPE,
            KEY_IDENTITY_ID,
            KEY_SHOW_ANALYTICS_LOGS,
            KEY_FIXED_LANGUAGE,
            KEY_BUTTON_COLOR,
            KEY_BUTTON_TEXT_COLOR,
            KEY_REGULAR_FONT,
            KEY_BOLD_FONT
        )
    }
}
