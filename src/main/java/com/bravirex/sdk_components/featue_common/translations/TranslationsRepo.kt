package com.bravirex.sdk_components.featue_common.translations

import com.bravirex.sdk_components.common.api.TranslationsApi
import fd.ApiResult

class TranslationsRepo(private val translationsApi: TranslationsApi) {

    /** The texts of one key by language code, or null when the server has none for it. */
    suspend fun getTranslations(key: String): Map<String, String>? =
        (translationsApi.getTranslations(key) as? ApiResult.Success)?.data
}
