/*
 * Collects a CPF number for a national ID document page and then moves on to document upload. The
 * fragment reads its document step and two flags from the arguments bundle that newInstance
 * builds. It shows the document's title, country and image, then watches the CPF field's button
 * state to relabel and enable one shared action button. Submitting copies the step with the typed
 * text stored as document metadata, while skipping opens a confirmation dialog that forwards the
 * step unchanged. Both paths pass the same showFrames and canOmit values on to the upload screen.
 */
package com.bravirex.sdk_components.feature.document.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.databinding.MetamapFragmentCpfEntryBinding
import com.bravirex.sdk_components.common.models.clean.DocMetadata
import com.bravirex.sdk_components.common.models.clean.NationalId
import com.bravirex.sdk_components.common.models.clean.appearance_data.AppearanceData
import com.bravirex.sdk_components.core.utils.view_binding.viewBinding
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.feature_data.document.domain.model.DocPageStep
import com.bravirex.sdk_components.widget.MetamapIconButton
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import documents.getDocumentTitle
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import navigation.Destination
import clicks.setDebouncedClickListener
import views.loadImage

internal class CpfEntryFragment :
    BaseVerificationFragment(R.layout.metamap_fragment_cpf_entry) {

    override val screenName: String = "cpfEntryFragment"

    /**
     * Read lazily on first access, so the arguments must already be set, as newInstance does. The
     * !! throws if the key is absent. newInstance accepts any DocPageStep, but this property
     * treats the stored value as a NationalId step.
     */
    private val docPageStep: DocPageStep<NationalId>
        by lazy { requireArguments().getParcelable(ARG_DOC_PAGE)!! }

    private val showFrames: Boolean
        by lazy { requireArguments().getBoolean(ARG_SHOW_FRAMES) }

    private val canOmit: Boolean
        by lazy { requireArguments().getBoolean(ARG_CAN_OMIT) }

    private val binding: MetamapFragmentCpfEntryBinding by viewBinding(MetamapFragmentCpfEntryBinding::bind)

    private val appearanceData: AppearanceData by lazy { appearanceManager.appearanceData }

    override fun configureToolbar(toolbar: MetamapToolbar) {
        super.configureToolbar(toolbar)

        toolbar.setBackImageVisible(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        populateViews()
        setUpListeners()
    }

    private fun setUpListeners() {
        // Collecting in the view lifecycle scope stops the collector when the view is destroyed,
        // so no state change reaches the binding after the view is gone.
        viewLifecycleOwner.lifecycleScope.launch {
            binding.etCpf.state.collect {
                if (it is CpfEditText.ButtonState.Submit) { // display submit button
                    binding.btnSkipSubmit.text = getString(R.string.metamap_cpf_button_submit)
                    binding.btnSkipSubmit.isEnabled = true
                    binding.btnSkipSubmit.alpha = 1f

                    // Each Submit emission installs a new listener that replaces the previous one.
                    // The CPF text is read when the button is clicked, not when the state was
                    // emitted.
                    binding.btnSkipSubmit.setDebouncedClickListener {
                        // The nested copies leave every other field of the step, page and document
                        // as they were and replace only docMetadata.
                        val docPageUpdateStep = docPageStep.copy(
                            page = docPageStep.page.copy(
                                document = docPageStep.page.document().copy(
                                    docMetadata = DocMetadata(binding.etCpf.text.toString())
                                )
                            )
                        )

                        navigation.navigateTo(
                            DocumentUploadFragment.newInstance(
                                docPageUpdateStep, showFrames, canOmit
                            )
                        )
                    }
                } else if (it is CpfEditText.ButtonState.SkipSubmit) { // display skip-submit button
                    binding.btnSkipSubmit.text = getString(R.string.metamap_cpf_button_skip_submit)
                    binding.btnSkipSubmit.isEnabled = true
                    binding.btnSkipSubmit.alpha = 1f

                    // Skipping does not navigate directly; the dialog's own button does that.
                    binding.btnSkipSubmit.setDebouncedClickListener {
                        showSkipDialog()
                    }
                } else if (it is CpfEditText.ButtonState.Disabled) {
                    binding.btnSkipSubmit.text = getString(R.string.metamap_cpf_button_submit)
                    binding.btnSkipSubmit.isEnabled = false
                    binding.btnSkipSubmit.alpha = 0.5f
                }
            }
        }
    }

    private fun populateViews() {
        val nationalId = docPageStep.page.document()
        // Country "Brazil" with region "SP" gives "Brazil, SP". A null or blank region gives
        // "Brazil", and a null country gives an empty label.
        val countryText =
            if (nationalId.country != null) {
                if (nationalId.region.isNullOrBlank()) {
                    String.format("%s", nationalId.country?.name)
                } else {
                    String.format(
                        "%s, %s",
                        nationalId.country?.name,
                        nationalId.region
                    )
                }
            } else {
                ""
            }

        binding.tvDocumentName.text = getDocumentTitle(requireContext(), nationalId)
        binding.tvCountry.text = countryText
        binding.ivCard.loadImage(docPageStep.imagePath)
    }

    internal fun showSkipDialog() {
        val dialogBuilder = AlertDialog.Builder(requireContext())
        // With a null parent, any layout params on the inflated root are dropped, and the dialog
        // sizes the view itself.
        val dialogView = layoutInflater.inflate(R.layout.metamap_alert_dialog, null)
        // Appearance is applied to the whole view tree before it is handed to the builder.
        appearanceManager.applyAppearanceRecursive(dialogView)

        dialogBuilder.setView(dialogView)

        val alertDialog = dialogBuilder.create()

        // The !! throws if the dialog layout has no view with this id.
        dialogView.findViewById<MetamapIconButton>(R.id.btnSkipSubmit)!!.setOnClickListener {
            alertDialog.cancel()

            // The original step is forwarded, so the upload screen receives no CPF metadata.
            navigation.navigateTo(
                DocumentUploadFragment.newInstance(
                    docPageStep, showFrames, canOmit
                )
            )
        }

        dialogView.findViewById<ImageView>(R.id.ivClose)!!.setOnClickListener {
            alertDialog.cancel()
        }

        // A transparent window background shows only the inflated layout's own background.
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog.show()
    }

    companion object {

        private const val ARG_DOC_PAGE = "ARG_DOC_PAGE"
        private const val ARG_SHOW_FRAMES = "ARG_SHOW_FRAMES"
        private const val ARG_CAN_OMIT = "ARG_CAN_OMIT"

        /**
         * The bundle keys written here match the ones the lazy properties read, and the returned
         * Destination pairs them with the toCpfEntry route.
         */
        fun newInstance(
            docPageStep: DocPageStep<*>,
            showFrames: Boolean,
            canOmit: Boolean
        ): Destination {
            val arg = Bundle().apply {
                putParcelable(ARG_DOC_PAGE, docPageStep)
                putBoolean(ARG_SHOW_FRAMES, showFrames)
                putBoolean(ARG_CAN_OMIT, canOmit)
            }

            return Destination(R.id.toCpfEntry, arg)
        }
    }
}
