/*
 * Sets the translated text on each web step of a verification flow and reports progress through a
 * state flow that moves from Idle to Loading to Ready. The work runs on the IO dispatcher. Each
 * web step's translation map is looked up by its key, and the entry for the current language is
 * used, falling back to English. Steps of other types are left untouched.
 */
package com.bravirex.sdk_components.feature.start_verification

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravirex.sdk_components.common.models.clean.Language
import com.bravirex.sdk_components.common.models.clean.verification.VerificationFlow
import com.bravirex.sdk_components.common.models.clean.verification.WebVerificationStep
import com.bravirex.sdk_components.featue_common.translations.TranslationsRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import sc.LocaleManager

class StartVerificationViewModel(
    private val translationsRepo: TranslationsRepo
) : ViewModel() {

    private val mutableState = MutableStateFlow<UiState>(UiState.Idle)
    val state: StateFlow<UiState> = mutableState

    fun fillWebContainerStepsTranslations(verificationFlow: VerificationFlow) {
        val defaultLang = Language.ENGLISH.code()
        viewModelScope.launch(Dispatchers.IO) {
            // Loading is set inside the coroutine, so it runs on the IO dispatcher.
            mutableState.value = UiState.Loading
            verificationFlow.steps
                .filterIsInstance<WebVerificationStep>()
                .forEach { step ->
                    step.setTranslation(
                        translationsRepo.getTranslations(step.translationKey())?.let { translationMap ->
                            translationMap[LocaleManager.currentLanguage()] ?: translationMap[defaultLang]
                        }
                    )
                }
            mutableState.value = UiState.Ready
        }
    }

    sealed class UiState {
        object Idle : UiState()
        object Loading : UiState()
        object Ready : UiState()
    }
}
