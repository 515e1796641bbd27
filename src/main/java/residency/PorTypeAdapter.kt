/*
 * Backs a spinner with one label per PorType, taken from string resources, and applies the flow's
 * fonts to every row view it hands out.
 */
package residency

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.common.managers.appearance.AppearanceManager
import com.bravirex.sdk_components.common.models.clean.PorType

/** The proof-of-residency kinds, one row each in [PorType] order, in the flow's font. */
internal class PorTypeAdapter(context: Context, private val appearanceManager: AppearanceManager) : ArrayAdapter<String>(
    context,
    android.R.layout.simple_spinner_item,
    PorType.values().map {
        /**
         * The when has no else branch, so a new PorType value will not compile until it gets a
         * label here.
         */
        context.getString(
            when (it) {
                PorType.UTILITY_BILL -> R.string.metamap_label_utility_bill
                PorType.BANK_STATEMENT -> R.string.metamap_label_bank_statement
            }
        )
    }
) {
    init {
        // Open dropdown rows use the platform's dropdown layout, while the closed spinner keeps
        // simple_spinner_item.
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }

    // Both the closed spinner view and each dropdown row go through applyFonts every time one is
    // handed out.
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        super.getView(position, convertView, parent).also { appearanceManager.applyFonts(it) }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        super.getDropDownView(position, convertView, parent).also { appearanceManager.applyFonts(it) }
}
