/*
 * Shows a consent screen in the document step and uploads the user's consent before the flow moves
 * on. On creation it asks the view model whether consent is needed and skips ahead if not. Once
 * the view exists, it collects the view model's state: Idle builds the text and controls, Loading
 * shows the progress bar, Success moves to the next step, and Error opens an error screen. The
 * consent text is either a credit-check message with the business name or a privacy text with two
 * clickable links, depending on a boolean argument set by newDestination.
 */
package com.bravirex.sdk_components.feature.document.fragment

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.bravirex.metamap_sdk.IdIds
import com.bravirex.metamap_sdk.LayoutIds
import com.bravirex.metamap_sdk.StringResourceIds
import com.bravirex.sdk_components.common.models.clean.verification.VerificationError
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import com.bravirex.sdk_components.feature.document.viewmodel.DocumentConsentViewModel
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import consent.ConsentDataProvider
import com.bravirex.metamap_sdk.databinding.MetamapFragmentDocumentConsentBinding
import errorscreens.ErrorFactory
import com.bravirex.sdk_components.featue_common.di.AppComponentHolder
import com.bravirex.sdk_components.featue_common.data.PrefetchDataHolder
import navigation.Destination

internal class DocumentConsentFragment : BaseVerificationFragment(LayoutIds.metamap_fragment_document_consent) {

    override val screenName: String = "DocumentConsentFragment"

    /**
     * Lazy because arguments can only be read after the fragment is attached. requireArguments()
     * throws if no bundle was set. A missing key reads as false, which selects the privacy text.
     */
    private val isBrazilianCreditCheck: Boolean by lazy {
        requireArguments().getBoolean(ARG_BRAZILIAN_CREDIT_CHECK)
    }

    /**
     * Scoped to this fragment by viewModels(). The factory takes the upload repository, prefetch
     * holder and dispatcher provider from the shared app component.
     */
    private val viewModel: DocumentConsentViewModel by viewModels {
        viewModelFactory {
            initializer {
                DocumentConsentViewModel(
                    AppComponentHolder.component().repoModule.docUploadRepo,
                    AppComponentHolder.component().prefetchDataHolder(),
                    AppComponentHolder.component().appModule.coroutineDispatcherProvider
                )
            }
        }
    }

    /**
     * The binder calls requireView(), which throws if the fragment has no view, so binding must
     * only be read between view creation and destruction.
     */
    private val binding by ViewBindingDelegate<MetamapFragmentDocumentConsentBinding> { fragment ->
        MetamapFragmentDocumentConsentBinding.bind(fragment.requireView())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any view exists, so a fragment that needs no consent never shows its
        // content.
        if (!viewModel.needsConsent()) {
            navigation.openNextStep()
        }
    }

    override fun configureToolbar(toolbar: MetamapToolbar) {
        super.configureToolbar(toolbar)
        with(toolbar) {
            setCloseImageVisible(true)
            setBackImageVisible(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeConsentUploadState()
    }

    private fun observeConsentUploadState() {
        // Collection is tied to the view lifecycle: it is suspended below STARTED and cancelled
        // when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.state.collect { state ->
                when (state) {
                    is DocumentConsentViewModel.ConsentState.Error -> showVerificationError(state.error)
                    is DocumentConsentViewModel.ConsentState.Success -> onUploadFinished()
                    is DocumentConsentViewModel.ConsentState.Idle -> setupContent()
                    is DocumentConsentViewModel.ConsentState.Loading -> showLoadingState(true)
                }
            }
        }
    }

    private fun showLoadingState(show: Boolean) {
        binding.pbProgress.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun setupContent() {
        val text: CharSequence = if (isBrazilianCreditCheck) {
            buildCreditCheckText(businessName = getBusinessName())
        } else {
            buildPrivacyText()
        }

        // A transparent highlight stops the link from flashing a background colour when tapped.
        binding.documentConsentPrivacy.highlightColor = Color.TRANSPARENT
        // Without LinkMovementMethod, the ClickableSpans in the privacy text would not receive
        // taps.
        binding.documentConsentPrivacy.movementMethod = LinkMovementMethod.getInstance()
        binding.documentConsentPrivacy.text = text

        // The initial enabled state follows the checkbox's current value, for example after the
        // view is recreated with the box already checked.
        setSubmitEnabled(enabled = binding.checkoutDocumentConsentCheckbox.isChecked)

        binding.documentConsentSubmit.setOnClickListener {
            viewModel.uploadConsent(ConsentDataProvider.consentData())
        }

        binding.checkoutDocumentConsentCheckbox.setOnCheckedChangeListener { _, isChecked ->
            setSubmitEnabled(enabled = isChecked)
        }
    }

    private fun getPrefetchDataHolder(): PrefetchDataHolder {
        return AppComponentHolder.component().prefetchDataHolder()
    }

    private fun getBusinessName(): String {
        return verificationVm.verificationFlow.config.businessName
    }

    /**
     * The business name is passed three times, as three separate format arguments. The result is
     * plain text with no links.
     */
    private fun buildCreditCheckText(businessName: String): String {
        return getString(
            StringResourceIds.metamap_credit_check_text_label,
            businessName, businessName, businessName
        )
    }

    private fun buildPrivacyText(): SpannedString {
        val privacyPolicyLabel = getString(StringResourceIds.metamap_credit_check_Privacy_Policy)
        val privacyNoticeLabel = getString(StringResourceIds.metamap_credit_check_Privacy_Notice)

        val documentConsentText = getString(StringResourceIds.metamap_columbia_credit_check_text)
        val companyDataProcessingLabel = getString(StringResourceIds.metamap_credit_check_text_label_2)
        // For example, with a 10-character consent text, the policy label starts at index 11,
        // after the newline.
        val privacyTextLabel = "$documentConsentText\n$privacyPolicyLabel\n\n$companyDataProcessingLabel\n$privacyNoticeLabel"

        val builder = SpannableStringBuilder()
            .apply { append(privacyTextLabel) }

        // indexOf finds the first occurrence of the policy label anywhere in the combined text. If
        // the label is 14 characters long and starts at 11, the span covers indexes 11 to 24 and
        // ends at 25.
        val urlPrivacyIndex = privacyTextLabel.indexOf(privacyPolicyLabel)
        val urlPrivacyIndexEnd = urlPrivacyIndex + privacyPolicyLabel.length
        // The notice label is appended last, so lastIndexOf finds that final copy even if the same
        // words appear earlier in the text.
        val urlNoticeIndex = privacyTextLabel.lastIndexOf(privacyNoticeLabel)
        val urlNoticeIndexEnd = urlNoticeIndex + privacyNoticeLabel.length

        // With EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the span is not added to the
        // link.
        builder.setSpan(
            createPrivacyPolicySpan(),
            urlPrivacyIndex,
            urlPrivacyIndexEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Both links use the same kind of span, so each one opens the privacy policy URL.
        builder.setSpan(
            createPrivacyPolicySpan(),
            urlNoticeIndex,
            urlNoticeIndexEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Copies the builder into an immutable spanned string, keeping the spans.
        return SpannedString(builder)
    }

    private fun createPrivacyPolicySpan() = object : ClickableSpan() {
        override fun onClick(widget: View) {
            // The URL is read from the SDK config on each click, with a default page as fallback
            val privacyUrl = getPrefetchDataHolder().sdkConfig?.privacyPolicyUrl ?: "https://company.example/privacypolicy"
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(privacyUrl)))
        }
    }

    /**
     * Hides the progress bar before leaving, since Success does not pass through Idle again.
     */
    private fun onUploadFinished() {
        showLoadingState(false)
        navigation.openNextStep()
    }

    private fun setSubmitEnabled(enabled: Boolean) {
        binding.documentConsentSubmit.isEnabled = enabled
    }

    private fun showVerificationError(error: VerificationError) {
        showLoadingState(false)
        // The back navigation is issued before the error screen is opened.
        navigation.back()

        // Inside this block, title, subtitle, primaryButtonLabel and iconRes are members of the
        // error type, and `this` is passed on as the error itself.
        with(error.type) {
            navigation.navigateTo(
                BaseErrorFragment.createNavigationCommand(
                    ErrorFactory.create(
                        title = getString(title),
                        message = getString(subtitle),
                        buttonText = getString(primaryButtonLabel),
                        iconRes = iconRes,
                        error = this
                    )
                )
            )
        }
    }

    companion object {
        private const val ARG_BRAZILIAN_CREDIT_CHECK = "ARG_BRAZILIAN_CREDIT_CHECK"

        /**
         * Packs the flag under the same key that isBrazilianCreditCheck reads, together with the
         * navigation action for this screen.
         */
        fun newDestination(isBrazilianCreditCheck: Boolean): Destination {
            return Destination(
                actionId = IdIds.toDocumentConsent,
                args = bundleOf(ARG_BRAZILIAN_CREDIT_CHECK to isBrazilianCreditCheck)
            )
        }
    }
}
