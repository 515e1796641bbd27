/*
 * Shows one document of a signing flow, picked by an index from the fragment arguments, and lets
 * the user type a name and sign it. onViewCreated first wires the views and starts two flow
 * collectors on the view lifecycle scope, then asks the activity-shared view model to load the
 * document. Loading states drive the PDF spinner and, on PdfLoaded, call renderPdf, which sets the
 * pdfLoaded flag after the list view's next layout. The sign button is enabled only when the name
 * is non-empty, matches namePattern and the PDF has loaded, and this is checked again on each text
 * change and each loading state.
 */
package com.bravirex.sdk_components.feature.esign

import android.graphics.Typeface
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import java.io.File
import com.bravirex.metamap_sdk.FontIds
import com.bravirex.metamap_sdk.LayoutIds
import com.bravirex.metamap_sdk.StringResourceIds
import com.bravirex.metamap_sdk.databinding.MetamapFragmentESignBinding
import com.bravirex.sdk_components.core.utils.view_binding.viewBinding
import com.bravirex.sdk_components.widget.appearance.BorderedEditText
import analytics.Analytics
import screenevent.ScreenEvent
import screenevent.SignScreen
import screens.SignCompleteScreen
import pdf.PdfPagesAdapter
import com.bravirex.sdk_components.featue_common.analytics.ClickEvent
import com.bravirex.sdk_components.featue_common.analytics.ClickEventSource
import com.bravirex.sdk_components.featue_common.di.AppComponentHolder
import utils.LinkOpener
import listeners.LayoutCallback
import listeners.doOnNextLayout

internal class SignDocFragment : Fragment(LayoutIds.metamap_fragment_e_sign) {

    private val eventSource = "esign"

    /**
     * activityViewModels scopes the view model to the activity, so every fragment of that activity
     * shares one ESignVM and the initializer runs only when none exists yet.
     */
    private val eSignVM: ESignVM by activityViewModels {
        viewModelFactory {
            initializer {
                ESignVM(
                    AppComponentHolder.component().repoModule.eSignRepo,
                    AppComponentHolder.component().prefetchDataHolder()
                )
            }
        }
    }

    private val appearanceManager by lazy { AppComponentHolder.appearanceComponent().appearanceManager() }

    /**
     * Stays false until the PDF list view lays out after renderPdf, so isSignable keeps signing
     * disabled until then.
     */
    private var pdfLoaded = false

    /**
     * Lazy because requireArguments throws if no bundle is set, and arguments are attached after
     * construction by newInstance; a missing key falls back to document 0.
     */
    private val docIndex by lazy { requireArguments().getInt(ARG_INDEX, 0) }


    /**
     * Accepts ASCII letters, the U+00C0–U+00FF range and spaces, of any length including empty.
     * For example, "José Núñez" matches, while "O'Neil" fails on the apostrophe.
     */
    private val namePattern: Regex = Regex("^[a-zA-Z\\u00C0-\\u00FF ]*$")


    companion object {
        private const val ARG_INDEX = "ARG_INDEX"

        @JvmStatic
        fun newInstance(index: Int) = SignDocFragment().apply {
            arguments = bundleOf(ARG_INDEX to index)
        }
    }

    private val binding by viewBinding(MetamapFragmentESignBinding::bind)

    /**
     * Short-circuit order matters: validateName runs last and also toggles the error label, so
     * with empty text or no PDF yet the label is not updated.
     */
    private fun isSignable(): Boolean =
        binding.etName.text.toString().isNotEmpty() && pdfLoaded && validateName()

    private fun validateName(): Boolean {
        val text = binding.etName.text.toString()
        val isValid = text.matches(namePattern)
        // INVISIBLE rather than GONE keeps the label's space, so the layout does not jump when the
        // error appears.
        binding.tvError.visibility = if (isValid) View.INVISIBLE else View.VISIBLE
        return isValid
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        collectStates()

        // The collectors are launched before the load is requested.
        eSignVM.loadDocument(docIndex)

        appearanceManager.applyAppearanceRecursive(view)
    }

    private fun collectStates() {
        viewLifecycleOwner.lifecycleScope.launch {
            eSignVM.loadingStates(docIndex).collect(LoadingStateCollector(this@SignDocFragment))
        }

        viewLifecycleOwner.lifecycleScope.launch {
            eSignVM.progressStates().collect(ProgressStateCollector(this@SignDocFragment))
        }
    }


    private fun setupViews() {
        val signatureTitle = getString(StringResourceIds.metamap_label_signature_title)
        // With 3 documents and docIndex 1 this gives " (2/3)"; with a single document the title
        // has no suffix.
        val docCounter =
            if (eSignVM.documentCount() > 1) " (${docIndex + 1}/${eSignVM.documentCount()})"
            else ""

        binding.signTextView.text = "${signatureTitle}$docCounter"

        binding.openInBrowser.run {
            paint.isUnderlineText = true
            setOnClickListener {
                // A null link makes the click do nothing.
                val link = eSignVM.getLink(docIndex)
                if (link != null)
                    LinkOpener.openLink(requireContext(), link)
            }
        }

        val isSigned = eSignVM.isSigned(docIndex)
        // An already signed document shows the signature container; otherwise the move-to-next
        // container is shown instead.
        binding.clSignatureContainer.isVisible = isSigned
        binding.clMoveToNextContainer.isVisible = !isSigned


        val nameEditText = binding.etName
        // Matches the size NameTextWatcher uses for empty text.
        nameEditText.textSize = 20f
        val typeface = ResourcesCompat.getFont(requireContext(), FontIds.caveat_regular)
        nameEditText.addTextChangedListener(NameTextWatcher(nameEditText, typeface, this))

        binding.nextButton.setOnClickListener {
            Analytics.track(ClickEvent(ClickEventSource(), eventSource, "nextButton"))
            eSignVM.goToNext(docIndex)
        }

        binding.signButton.setOnClickListener {
            Analytics.track(ClickEvent(ClickEventSource(), eventSource, "signButton"))
            eSignVM.signDocument(nameEditText.text.toString(), docIndex)
        }
    }

    private class NameTextWatcher(
        private val editText: BorderedEditText,
        private val typeface: Typeface?,
        private val fragment: SignDocFragment
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // no op
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // no op
        }

        /**
         * Empty text switches back to the default typeface at 20sp, and any text uses the loaded
         * font at 28sp. The sign button is then recomputed through isSignable, which also
         * refreshes the error label.
         */
        override fun afterTextChanged(s: Editable?) {
            if (s.toString().isEmpty()) {
                editText.setTypeface(null)
                editText.textSize = 20f
            } else {
                editText.setTypeface(typeface)
                editText.textSize = 28f
            }
            fragment.binding.signButton.isEnabled = fragment.isSignable()
        }
    }


    /**
     * Opens the file read-only and hands the renderer to the page adapter, which is created inside
     * post so the view's measured width is available for sizing the pages.
     */
    fun renderPdf(path: String) {
        val fd = ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.MODE_READ_ONLY)
        val pdfRenderer = PdfRenderer(fd)

        binding.pdfView.post {
            val adapter = PdfPagesAdapter(
                pdfRenderer,
                binding.pdfView.width
            )
            binding.pdfView.adapter = adapter
        }

        // Runs once after the next layout. The sign check repeats isSignable without the pdfLoaded
        // term, which is true by this point, and the sign-screen event carries the document count.
        binding.pdfView.doOnNextLayout(LayoutCallback {
            pdfLoaded = true
            binding.nextButton.isEnabled = true
            val text = binding.etName.text.toString()
            binding.signButton.isEnabled = text.isNotEmpty() && validateName()
            Analytics.track(ScreenEvent(SignScreen(), eSignVM.documentCount()))
        })
    }

    private class LoadingStateCollector(
        private val fragment: SignDocFragment
    ) : FlowCollector<ESignVM.UiState> {
        /**
         * Loading disables signing and shows the spinner. PdfLoaded and Ready recompute signing
         * and hide the spinner, and only PdfLoaded renders the file, once per emission. Other
         * states are ignored.
         */
        override suspend fun emit(eSignLoadingState: ESignVM.UiState) {
            when (eSignLoadingState) {
                is ESignVM.UiState.Loading -> {
                    fragment.binding.signButton.isEnabled = false
                    fragment.binding.pbPdfLoading.visibility = View.VISIBLE
                }

                is ESignVM.UiState.PdfLoaded -> {
                    fragment.binding.signButton.isEnabled = fragment.isSignable()
                    fragment.binding.pbPdfLoading.visibility = View.GONE

                    fragment.renderPdf(eSignLoadingState.path)
                }

                is ESignVM.UiState.Ready -> {
                    fragment.binding.signButton.isEnabled = fragment.isSignable()
                    fragment.binding.pbPdfLoading.visibility = View.GONE
                }

                else -> {}
            }

        }

    }

    private class ProgressStateCollector(
        private val fragment: SignDocFragment
    ) : FlowCollector<ESignVM.UiState> {
        /**
         * Tracks the separate progress flow: Loading shows the bar, Idle hides it, and Signed
         * hides it and records the completion screen event with the document count. Other states
         * leave the bar unchanged.
         */
        override suspend fun emit(value: ESignVM.UiState) {
            val progress = fragment.binding.pbProgress
            when (value) {
                is ESignVM.UiState.Loading -> {
                    progress.visibility = View.VISIBLE
                }

                is ESignVM.UiState.Signed -> {
                    progress.visibility = View.GONE
                    Analytics.track(
                        ScreenEvent(
                            SignCompleteScreen(),
                            fragment.eSignVM.documentCount()
                        )
                    )
                }

                is ESignVM.UiState.Idle -> {
                    progress.visibility = View.GONE
                }

                else -> {}
            }
        }
    }
}
