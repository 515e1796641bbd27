/*
 * Fills one country row with its name, its dialling code with a "+" in front and its radio state,
 * and passes the whole country to the click callback.
 */
package phonecode

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.common.models.clean.Country

/** A row of `metamap_item_phone_code`: the country's name, its dialling code and whether it is the one picked. */
internal class CountryViewHolder(view: View, mode: Int) : RecyclerView.ViewHolder(view) {
    private val tvCountryName: TextView = view.findViewById(R.id.tvCountryName)!!
    private val tvPhoneCode: TextView = view.findViewById(R.id.tvPhoneCode)!!
    private val rbSelected: RadioButton = view.findViewById(R.id.rbSelected)!!

    /**
     * The click listener is set again on every bind, so a recycled row reports the country it now
     * shows, not an earlier one.
     */
    fun bind(country: Country, checked: Boolean, onClick: (Country) -> Unit) {
        tvCountryName.text = country.name
        tvPhoneCode.text = "+${country.dialCode}"
        rbSelected.isChecked = checked
        itemView.setOnClickListener { onClick(country) }
    }
}
